/*
 * Drives an on-screen key panel that builds text in the activity's search field and moves picked
 * suggestions into the activity's main text field. onCreateView inflates the key layout, looks up
 * both text fields in the hosting activity, connects a word-list adapter to the search field and
 * registers this fragment as the click listener on every key. Each key press in onClick appends
 * its text to the search field, and the adapter then filters the word list into a dropdown.
 * Picking a dropdown entry runs onItemClick, which clears the search field and adds the word to
 * the main field after a space.
 */
package com.dalvavio.malayalamkeyboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class KeyboardFragment extends Fragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        TextWatcher {

    Typeface malayalamFont;
    /**
     * Both text fields belong to the activity's layout, not to this fragment's view, so they only
     * work while the activity shows a layout with those ids.
     */
    EditText  typedInput;
    AutoCompleteTextView searchInput;
    LinearLayout suggestionsLayout;
    /**
     * Key buttons from this fragment's own layout. onClick binds each one to a single case by its
     * view id.
     */
    Button aaButton1, aaButton2, aaButton3, aaButton4, aaButton5, aaButton6, aaButton7, aaButton8;
    Button aaButton9, aaButton10, aaButton11, aaButton12, aaButton13, aaButton14, aaButton15;
    Button zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton;
    Button sevenButton, eightButton, nineButton, fullStopButton, commaButton;

    String[] malayalamWords;
    private ArrayAdapter<String> suggestionAdapter;
    String typedText;

    /**
     * The framework needs an empty public no-argument constructor to recreate the fragment, for
     * example after a configuration change.
     */
    public KeyboardFragment() {}

    /**
     * Clears the cached typedText only if it was already set, so a null value stays null. Focus
     * then stays on searchInput, which the callers append the key text to, so that its
     * suggestion dropdown can show.
     */
    private void resetInput() {
        if(typedText != null ) {
            typedText = "" ;
        }

        searchInput.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot must be false here, because the fragment manager itself attaches the
        // returned view to the container.
        View rootView = inflater.inflate(R.layout.vyanjanam, container, false);

        // getting the EditText instance
        typedInput = (EditText) getActivity().findViewById(R.id.typeddata);

        // loading the AnjaliOldLipi font instance
        malayalamFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AnjaliOldLipi.ttf");

        // getting the AutoCompleteTextView instance
        searchInput = (AutoCompleteTextView) getActivity().findViewById(R.id.autos);

        // getting the list of MalayalamWords
        malayalamWords = getResources().getStringArray(R.array.malayalam);

        // creating suggestion adapter instance for the searchInput
        suggestionAdapter = new ArrayAdapter<String> (
                getContext(),
                android.R.layout.simple_list_item_1,
                malayalamWords);

        suggestionsLayout = (LinearLayout) getActivity().findViewById(R.id.linear);

        // setting the Adapter for the searchInput
        searchInput.addTextChangedListener(this);
        searchInput.requestFocus();
        // A threshold of 1 lets a single key press start filtering, since after one tap the field
        // already holds enough text to show matches.
        searchInput.setThreshold(1);
        // The ArrayAdapter's default filter keeps words that start with the typed text, so each
        // appended key narrows the dropdown. The positions it reports refer to that filtered list.
        searchInput.setAdapter(suggestionAdapter);
        // A picked suggestion goes to onItemClick below.
        searchInput.setOnItemClickListener(this);
        // setImeOptions replaces the whole options value. This flag stops the system keyboard from
        // opening its full-screen editing view in landscape.
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // getting the button instances
        aaButton1 = (Button) rootView.findViewById(R.id.aa1);
        aaButton2 = (Button) rootView.findViewById(R.id.aa2);
        aaButton3 = (Button) rootView.findViewById(R.id.aa3);
        aaButton4 = (Button) rootView.findViewById(R.id.aa4);
        aaButton5 = (Button) rootView.findViewById(R.id.aa5);
        aaButton6 = (Button) rootView.findViewById(R.id.aa6);
        aaButton7 = (Button) rootView.findViewById(R.id.aa7);
        aaButton8 = (Button) rootView.findViewById(R.id.aa8);
        aaButton9 = (Button) rootView.findViewById(R.id.aa9);
        aaButton10 = (Button) rootView.findViewById(R.id.aa10);
        aaButton11 = (Button) rootView.findViewById(R.id.aa11);
        aaButton12 = (Button) rootView.findViewById(R.id.aa12);
        aaButton13 = (Button) rootView.findViewById(R.id.aa13);
        aaButton14 = (Button) rootView.findViewById(R.id.aa14);
        aaButton15 = (Button) rootView.findViewById(R.id.aa15);

        // As with the aa keys, each id must exist in the vyanjanam layout. If one is missing,
        // findViewById returns null and its setOnClickListener call below throws
        // NullPointerException.
        zeroButton = (Button) rootView.findViewById(R.id.zero);
        oneButton = (Button) rootView.findViewById(R.id.one);
        twoButton = (Button) rootView.findViewById(R.id.two);
        threeButton = (Button) rootView.findViewById(R.id.three);
        fourButton = (Button) rootView.findViewById(R.id.four);
        fiveButton = (Button) rootView.findViewById(R.id.five);
        sixButton = (Button) rootView.findViewById(R.id.six);
        sevenButton = (Button) rootView.findViewById(R.id.seven);
        eightButton = (Button) rootView.findViewById(R.id.eight);
        nineButton = (Button) rootView.findViewById(R.id.nine);
        fullStopButton = (Button) rootView.findViewById(R.id.fullstop);
        commaButton = (Button) rootView.findViewById(R.id.coma);

        // setting an onClickListener for each of the aa-buttons
        aaButton1.setOnClickListener(this);
        aaButton2.setOnClickListener(this);
        aaButton3.setOnClickListener(this);
        aaButton4.setOnClickListener(this);
        aaButton5.setOnClickListener(this);
        aaButton6.setOnClickListener(this);
        aaButton7.setOnClickListener(this);
        aaButton8.setOnClickListener(this);
        aaButton9.setOnClickListener(this);
        aaButton10.setOnClickListener(this);
        aaButton11.setOnClickListener(this);
        aaButton12.setOnClickListener(this);
        aaButton13.setOnClickListener(this);
        aaButton14.setOnClickListener(this);
        aaButton15.setOnClickListener(this);

        // setting the onClickListener for number and period buttons
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        fullStopButton.setOnClickListener(this);
        commaButton.setOnClickListener(this);

        return rootView;

    }

    /**
     * Every key follows the same two steps: resetInput, then append the key's text to the end of
     * searchInput. The append triggers the adapter's filter. For example, if searchInput holds
     * "ab", pressing the one key gives "ab1" and the dropdown shows words starting with that text.
     */
    @Override
    public void onClick(View view) {

        // An id with no case here, such as one added to the layout without a matching branch,
        // falls through the switch and does nothing.
        switch(view.getId()){

            // Letter keys take their text from string resources named like their view ids, so each
            // aaN button and its aaN string must be kept in step.
            case R.id.aa1  :
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa1));
                break;

            case R.id.aa2:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa2));
                break;

            case R.id.aa3:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa3));
                break;

            case R.id.aa4:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa4));
                break;

            case R.id.aa5:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa5));
                break;

            case R.id.aa6:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa6));
                break;

            case R.id.aa7:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa7));
                break;

            case R.id.aa8:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa8));
                break;

            case R.id.aa9:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa9));
                break;

            case R.id.aa10:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa10));
                break;

            case R.id.aa11:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa11));
                break;

            case R.id.aa12:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa12));
                break;

            case R.id.aa13:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa13));
                break;

            case R.id.aa14:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa14));
                break;

            case R.id.aa15:
                resetInput() ;
                searchInput.append(getResources().getString(R.string.aa15));
                break;

            // Digit, full stop and comma keys append literal text instead of a resource string.
            // append always adds to the end of the text, wherever the cursor is.
            case R.id.one:
                resetInput() ;
                searchInput.append("1");
                break;

            case R.id.two:
                resetInput() ;
                searchInput.append("2");
                break;

            case R.id.three:
                resetInput() ;
                searchInput.append("3");
                break;

            case R.id.four:
                resetInput() ;
                searchInput.append("4");
                break;

            case R.id.five:
                resetInput() ;
                searchInput.append("5");
                break;

            case R.id.six:
                resetInput() ;
                searchInput.append("6");
                break;

            case R.id.seven:
                resetInput() ;
                searchInput.append("7");
                break;

            case R.id.eight:
                resetInput() ;
                searchInput.append("8");
                break;

            case R.id.nine:
                resetInput() ;
                searchInput.append("9");
                break;

            case R.id.zero:
                resetInput() ;
                searchInput.append("0");
                break;

            case R.id.fullstop:
                resetInput() ;
                searchInput.append(".");
                break;

            case R.id.coma:
                resetInput() ;
                searchInput.append(",");
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Runs when a dropdown entry is picked. AutoCompleteTextView has already put the picked word
     * into searchInput before calling this, so the word is read from the adapter instead and
     * searchInput is emptied for the next word.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty field is below the threshold of one character, so no matches show until the
        // next key press.
        searchInput.setText("");
        CharSequence typedWord = typedInput.getText().toString();
        // parent.getItemAtPosition reads from the filtered adapter list. Indexing malayalamWords
        // with the same position would pick the wrong word once filtering has narrowed the list.
        // With typedInput holding "abc" and a picked word "xy", the result is "abc xy"; on an
        // empty field it is " xy", starting with a space.
        typedInput.setText(typedWord + " " + parent.getItemAtPosition(position));
    }

    /**
     * The three TextWatcher methods run on every edit of searchInput, including appends from
     * onClick, but take no action. The dropdown filtering happens inside AutoCompleteTextView
     * itself.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
