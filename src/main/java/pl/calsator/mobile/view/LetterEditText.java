/*
 * A one-line text box for a single expected letter. showCorrectLetter compares the typed text with
 * that letter without regard to case, colors it green or red, shows the expected letter and
 * disables the box. resetState clears the text, the result and the color.
 */
package pl.calsator.mobile.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;

import pl.calsator.spanish.R;

public class LetterEditText extends EditText {

    private String letter;
    private Boolean correct = false;

    public LetterEditText(Context context) {
        super(context);
        setSingleLine();
        setBackgroundResource(R.drawable.oneletter_edit_text);
        setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
        setMinWidth(60);
        // The visible-password variation together with no-suggestions keeps the keyboard from
        // predicting or autocorrecting the letter.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public void setLetter(String letter)
    {
        this.letter = letter;
    }

    public Boolean showCorrectLetter() {
        // setLetter must be called first; the comparison ignores case, so a typed "A" matches "a".
        // correct is only ever set to true here, so an earlier true stays until resetState.
        if (getText().toString().toLowerCase().equals(letter.toLowerCase())){
            setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            correct = true;
        }
        else
            setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        setText(letter);
        // Calls super directly, because this class's setEnabled override would set the text a
        // second time.
        super.setEnabled(false);

        return correct;
    }

    public Boolean isCorrect() {
        return correct;
    }

    public void resetState(){
        setText("");
        correct = false;
        setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
    }

    @Override
    public void setEnabled(boolean enab){
        // Enabling or disabling always replaces whatever was typed with the expected letter;
        // resetState does not re-enable the box.
        setText(letter);
        super.setEnabled(enab);
    }

 }
