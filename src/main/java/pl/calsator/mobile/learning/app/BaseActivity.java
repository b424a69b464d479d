/*
 * Opens on the main menu and swaps it for a list of every dictionary word, with each row reading
 * word - translation, when the dictionary button is clicked or when the launch intent's MENU_INDEX
 * extra holds the dictionary index. TTSManager is set up before the layout, sees each activity
 * result first and is shut down in onDestroy. Tapping a row hands that row's Spanish word to
 * TTSManager.sayIt.
 */
package pl.calsator.mobile.learning.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.calsator.mobile.database.DBAdapter;
import pl.calsator.mobile.enums.MainMenu;
import pl.calsator.mobile.tools.TTSManager;

/**
 * The launcher: shows the main menu, a MenuButton for each MainMenu entry, and the menu that a
 * button's click or the MENU_INDEX extra picks. Sets up TTSManager for the words it says.
 */
public class BaseActivity extends Activity {

    public static final String MENU_INDEX = "MENU_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize must come before configure. The tests show configure starting the voice-data
        // check for a result, and that answer comes back through onActivityResult.
        TTSManager.initialize(getApplication());
        TTSManager.configure(this);
        setContentView(R.layout.base_activity);

        findViewById(R.id.dictionaryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(MainMenu.DICTIONARY.getIndex());
            }
        });
        // Without the extra, the default -1 matches no menu, so the main menu stays shown.
        showMenu(getIntent().getIntExtra(MENU_INDEX, -1));
    }

    private void showMenu(int index) {
        if (index != MainMenu.DICTIONARY.getIndex()) return;

        DBAdapter db = new DBAdapter(this);
        db.open();
        // The database is closed right after the read, but words is still kept so the row click
        // can map a position back to its Spanish word.
        final List<String[]> words = db.getWords();
        db.close();
        List<String> rows = new ArrayList<>();
        for (String[] word : words) {
            rows.add(word[0] + " - " + word[1]);
        }

        ListView list = findViewById(R.id.words);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rows were built in the same order as words, so one position indexes both
                // lists.
                TTSManager.sayIt(words.get(position)[0]);
            }
        });
        findViewById(R.id.mainMenu).setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that TTSManager does not claim go on to the default handling.
        if (!TTSManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        TTSManager.shutdown();
        super.onDestroy();
    }
}
