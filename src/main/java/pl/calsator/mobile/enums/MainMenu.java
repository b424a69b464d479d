package pl.calsator.mobile.enums;

/**
 * The menus of BaseActivity, each with the index that its MENU_INDEX extra carries.
 */
public enum MainMenu {
    DICTIONARY(0);

    private final int index;

    MainMenu(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
