/*
 * Runs a Malayalam word-search keypad: each key appends its string resource to an autocomplete box
 * that lives in the host activity, and a text watcher turns the box's text into a list of tappable
 * suggestions taken from a word array. Tapping a suggestion, or the fallback entry that shows the
 * raw text when no word matches, appends it to a separate input field in the activity and empties
 * the box. onCreateView wires all of this and must run after the activity has those views, since
 * they are found through getActivity(). The box, the two layouts and the input field are state
 * shared by the key handler, the watcher and the tap listeners.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Acts as the click listener for every key button and as a TextWatcher on searchBox. Its own
 * TextWatcher methods are empty, so the suggestion logic comes from the anonymous watcher added in
 * onCreateView.
 */
public class MalayalamSearchFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,TextWatcher {
    /**
     * Font loaded from the app's assets in onCreateView.
     */
    Typeface fontTypeface;


    /**
     * Container in the activity that holds one TextView per matching word; the watcher empties and
     * refills it on each edit.
     */
    LinearLayout suggestionsLayout;
    /**
     * Container for the fallback entry. After an edit it is left visible when the box has text, at
     * least one word fails the prefix test and none passes it.
     */
    LinearLayout notFoundLayout;

    /**
     * Shows the typed text itself, so that text can be appended to inputField even when it is not
     * in the word list.
     */
    TextView notFoundText;
    /**
     * Most recent suggestion TextView built by the watcher. It is reset to null at the start of
     * each rebuild, so a non-null value in afterTextChanged means at least one word matched.
     */
    TextView suggestionView;

    /**
     * Field in the activity that collects chosen words. Each writer in this class rebuilds its
     * text as the old text plus a space and the new word.
     */
    EditText inputField;
    /**
     * Search box in the activity. Key presses append to it, and every edit fires the watchers
     * added in onCreateView.
     */
    AutoCompleteTextView searchBox;

    /**
     * Adapter over malayalamWords that is handed to searchBox; the entries placed in
     * suggestionsLayout come from the watcher's own prefix scan over the same array.
     */
    private ArrayAdapter<String> suggestionAdapter;
    /**
     * Word list from the string-array resource. The watcher scans it in order, so suggestions
     * appear in array order and each word's index becomes its TextView id.
     */
    String[] malayalamWords;

    String typedText;

    /**
     * Key buttons from the fragment's own layout. Each one is bound to the resource id of the same
     * number, and that id also names the string the key types.
     */
    private Button others1Button;
    private Button others2Button;
    private Button others3Button;
    private Button others4Button;
    private Button others5Button;
    private Button others6Button;
    private Button others7Button;
    private Button others8Button;
    private Button others9Button;
    private Button others10Button;
    private Button others11Button;
    private Button others12Button;
    private Button others13Button;
    private Button others14Button;
    private Button others15Button;
    private Button others16Button;
    private Button others17Button;
    private Button others19Button;
    private Button others20Button;
    private Button others21Button;
    private Button others22Button;
    private Button others23Button;
    private Button others24Button;
    private Button others25Button;
    private Button others26Button;
    private Button others27Button;
    private Button others28Button;
    private Button others29Button;
    private Button others30Button;
    private Button others31Button;
    private Button others32Button;
    private Button others33Button;

    private Button others35Button;
    private Button others36Button;
    private Button others37Button;
    private Button others38Button;
    private Button others39Button;
    private Button others40Button;
    private Button chil6Button;
    private Button others41Button;
    private Button others42Button;
    private Button others43Button;
    private Button others44Button;
    private Button others45Button;
    private Button others46Button;
    private Button others47Button;
    private Button others49Button;
    private Button others51Button;
    private Button others52Button;
    private Button others53Button;
    private Button others54Button;
    private Button chil1Button;
    private Button chil2Button;
    private Button chil3Button;
    private Button chil4Button;
    private Button chil5Button;



    /**
     * Resets typedText to "" (a null value stays null) and gives focus to searchBox. Key handlers
     * call this before appending to searchBox, so the field that they type into has focus.
     */
    private void clearInputAndFocus() {
        if (typedText != null) {
            typedText = "";
        }
        searchBox.requestFocus();

    }


    /**
     * Builds the keypad from R.layout.chillu, binds the activity's search views, and wires the
     * keys and both watchers to searchBox.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.chillu, container, false);
        // These views are looked up through getActivity(), not in rootView, so they must already
        // exist there when onCreateView runs. A missing id leaves the field null, and the
        // searchBox calls below throw.
        inputField = getActivity().findViewById(R.id.typeddata);
        fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AnjaliOldLipi.ttf");

        searchBox=getActivity().findViewById(R.id.autos);
        malayalamWords = getResources().getStringArray(R.array.malayalam);
        // simple_list_item_1 is a platform row layout with a single TextView, which ArrayAdapter
        // fills with each string.
        suggestionAdapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_list_item_1, malayalamWords);

        suggestionsLayout=getActivity().findViewById(R.id.linear);
        notFoundLayout=getActivity().findViewById(R.id.notfound);
        notFoundText=getActivity().findViewById(R.id.notfoundtext);

        // Registers the fragment's own empty TextWatcher methods. The working watcher is the
        // anonymous one added further down, and both receive every edit.
        searchBox.addTextChangedListener(this);
        searchBox.requestFocus();
        // A threshold of 1 starts completion at the first character, which matches the watcher: it
        // builds suggestions as soon as the length is at least 1.
        searchBox.setThreshold(1);
        searchBox.setAdapter(suggestionAdapter);
        // A dropdown height of 0 keeps the built-in popup from taking space; the list the user
        // works with is the one the watcher puts in suggestionsLayout.
        searchBox.setDropDownHeight(0);
        // Asks the keyboard not to switch to its full-screen extract editor, so the box and the
        // suggestions stay in view in landscape.
        searchBox.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // Key buttons come from rootView, unlike the search views above, because they belong to
        // this fragment's own layout. A missing id here leaves the field null, and the
        // setOnClickListener calls below throw.
        others1Button = rootView.findViewById(R.id.others1);
        others2Button = rootView.findViewById(R.id.others2);
        others3Button = rootView.findViewById(R.id.others3);
        others4Button = rootView.findViewById(R.id.others4);
        others5Button = rootView.findViewById(R.id.others5);
        chil1Button = rootView.findViewById(R.id.chil1);
        chil2Button = rootView.findViewById(R.id.chil2);
        chil3Button = rootView.findViewById(R.id.chil3);
        chil4Button = rootView.findViewById(R.id.chil4);
        chil5Button = rootView.findViewById(R.id.chil5);
        chil6Button = rootView.findViewById(R.id.chil6);
        others6Button = rootView.findViewById(R.id.others6);

        others7Button = rootView.findViewById(R.id.others7);
        others8Button = rootView.findViewById(R.id.others8);
        others9Button = rootView.findViewById(R.id.others9);
        others10Button = rootView.findViewById(R.id.others10);
        others11Button = rootView.findViewById(R.id.others11);
        others12Button = rootView.findViewById(R.id.others12);
        others13Button = rootView.findViewById(R.id.others13);
        others14Button = rootView.findViewById(R.id.others14);
        others15Button = rootView.findViewById(R.id.others15);
        others16Button = rootView.findViewById(R.id.others16);
        others17Button = rootView.findViewById(R.id.others17);
        others19Button = rootView.findViewById(R.id.others19);
        others20Button = rootView.findViewById(R.id.others20);
        others21Button = rootView.findViewById(R.id.others21);
        others22Button = rootView.findViewById(R.id.others22);
        others23Button = rootView.findViewById(R.id.others23);
        others24Button = rootView.findViewById(R.id.others24);
        others25Button = rootView.findViewById(R.id.others25);
        others26Button = rootView.findViewById(R.id.others26);
        others27Button = rootView.findViewById(R.id.others27);
        others28Button = rootView.findViewById(R.id.others28);
        others29Button = rootView.findViewById(R.id.others29);
        others30Button = rootView.findViewById(R.id.others30);
        others31Button = rootView.findViewById(R.id.others31);
        others32Button = rootView.findViewById(R.id.others32);
        others33Button = rootView.findViewById(R.id.others33);
        others35Button = rootView.findViewById(R.id.others35);
        others36Button = rootView.findViewById(R.id.others36);
        others37Button = rootView.findViewById(R.id.others37);
        others38Button = rootView.findViewById(R.id.others38);
        others39Button = rootView.findViewById(R.id.others39);
        others40Button = rootView.findViewById(R.id.others40);
        others41Button = rootView.findViewById(R.id.others41);
        others42Button = rootView.findViewById(R.id.others42);
        others43Button = rootView.findViewById(R.id.others43);
        others44Button = rootView.findViewById(R.id.others44);
        others45Button = rootView.findViewById(R.id.others45);
        others46Button = rootView.findViewById(R.id.others46);
        others47Button = rootView.findViewById(R.id.others47);
       others49Button = rootView.findViewById(R.id.others49);
        others51Button = rootView.findViewById(R.id.others51);
        others52Button = rootView.findViewById(R.id.others52);
        others53Button = rootView.findViewById(R.id.others53);
        others54Button = rootView.findViewById(R.id.others54);


        // All keys share one listener, onClick, which tells them apart by view id. chil6 is
        // registered twice, which just sets the same listener again.
        others1Button.setOnClickListener(this);
        others2Button.setOnClickListener(this);
        others3Button.setOnClickListener(this);
        others4Button.setOnClickListener(this);
        others5Button.setOnClickListener(this);
        others6Button.setOnClickListener(this);
        others7Button.setOnClickListener(this);
        others8Button.setOnClickListener(this);
        others9Button.setOnClickListener(this);
        others10Button.setOnClickListener(this);
        others11Button.setOnClickListener(this);
        others12Button.setOnClickListener(this);
        others13Button.setOnClickListener(this);
        others14Button.setOnClickListener(this);
        others15Button.setOnClickListener(this);
        others16Button.setOnClickListener(this);
        others17Button.setOnClickListener(this);
        others19Button.setOnClickListener(this);
        others20Button.setOnClickListener(this);
        others21Button.setOnClickListener(this);
        others22Button.setOnClickListener(this);
        others23Button.setOnClickListener(this);
        others24Button.setOnClickListener(this);
        others25Button.setOnClickListener(this);
        others26Button.setOnClickListener(this);
        others27Button.setOnClickListener(this);
        others28Button.setOnClickListener(this);
        others29Button.setOnClickListener(this);
        others30Button.setOnClickListener(this);
        others31Button.setOnClickListener(this);
        others32Button.setOnClickListener(this);
        others33Button.setOnClickListener(this);
        others35Button.setOnClickListener(this);
        others36Button.setOnClickListener(this);
        others37Button.setOnClickListener(this);
        others38Button.setOnClickListener(this);
        others39Button.setOnClickListener(this);
        others40Button.setOnClickListener(this);
        chil6Button.setOnClickListener(this);
        others41Button.setOnClickListener(this);
        others42Button.setOnClickListener(this);
        others43Button.setOnClickListener(this);
        others44Button.setOnClickListener(this);
        others45Button.setOnClickListener(this);
        others46Button.setOnClickListener(this);
        others47Button.setOnClickListener(this);
        others49Button.setOnClickListener(this);
        others51Button.setOnClickListener(this);
        others52Button.setOnClickListener(this);
        others53Button.setOnClickListener(this);
        others54Button.setOnClickListener(this);
        chil1Button.setOnClickListener(this);
        chil2Button.setOnClickListener(this);
        chil3Button.setOnClickListener(this);
        chil4Button.setOnClickListener(this);
        chil5Button.setOnClickListener(this);
        chil6Button.setOnClickListener(this);

        // Rebuilds the suggestion list with the words that start with the typed prefix
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Rebuilds the suggestions on each edit. It empties the list, then for each word that
            // begins with the box's text it adds a white 20sp TextView whose tap commits that
            // word. With words abc, abd, xyz and text ab, two entries are added with ids 0 and 1,
            // and xyz makes the fallback entry visible with the text ab.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try
                {
                    // Clearing suggestionView first lets the end of a rebuild tell whether any
                    // word matched.
                    suggestionView=null;
                    suggestionsLayout.removeAllViews();

                // The loop walks the whole array on every call, and both callbacks rebuild, so
                // each edit costs two startsWith calls per word.
                for (int position =0;position<malayalamWords.length;position++)
                {
                    // An empty box skips every word, so after removeAllViews the list stays empty.
                    // This is what clears the list after a tap sets the box to empty.
                    if (searchBox.length()>=1)
                    {
                        final String st=String.valueOf(malayalamWords[position]);
                        // The prefix test is a plain String.startsWith, so the box must hold
                        // exactly the same code units as the start of the word.
                        if (st.startsWith(searchBox.getText().toString()))
                        {
                            suggestionsLayout.setVisibility(View.VISIBLE);
                            try {

                            suggestionView = new TextView(getContext());
                                // Uses the word's array index as the view id; the tap listener
                                // relies on its own captured index, not on this id.
                                suggestionView.setId(position);
                            suggestionView.setPadding(30, 10, 10, 10);
                            suggestionView.setText(malayalamWords[position]);
                                suggestionView.setTextColor(getResources().getColor(android.R.color.white));
                            suggestionView.setTextSize(20);
                            suggestionsLayout.addView(suggestionView);
                                // A final copy of the loop index is needed for the listener to
                                // capture it, and it keeps pointing at this word after the loop
                                // moves on.
                                final int wordIndex = position;
                                suggestionView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Commits the word by rewriting inputField as the old
                                        // text, a space, the word and a trailing space; for
                                        // example, a becomes "a abc ".
                                        String st11=inputField.getText().toString();
                                        inputField.setText(st11+" "+malayalamWords[wordIndex]+" ");
                                        suggestionsLayout.removeAllViews();
                                        notFoundText.setVisibility(View.INVISIBLE);
                                        // Emptying the box fires the watchers again, and with
                                        // length 0 they leave the list empty.
                                        searchBox.setText("");
                                    }
                                });
                        }
                            catch (NullPointerException e) {
                            e.printStackTrace();

                        }
                        }
                        else {
                            // Runs once for each word that does not match, so it fires even while
                            // other words do match; afterTextChanged hides the container again
                            // when any word matched.
                            notFoundLayout.setVisibility(View.VISIBLE);
                            notFoundText.setText(searchBox.getText().toString());
                            // The listener is set anew on each miss. Each version reads
                            // notFoundText when it is tapped, so all of them commit whatever the
                            // entry shows at that moment.
                            notFoundText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String st12 = inputField.getText().toString();
                                    // Unlike a suggestion tap, this adds no trailing space: input
                                    // "a abc " and entry q give "a abc  q".
                                    inputField.setText(st12+" "+notFoundText.getText().toString());
                                    suggestionsLayout.removeAllViews();
                                    searchBox.setText("");
                                    notFoundLayout.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                }} catch (NullPointerException e) {
                    // A NullPointerException anywhere in the rebuild is only printed. Entries
                    // added before it stay in the list, and the words after it are not checked.
                    e.printStackTrace();

                }
            }

            // For text q with no matching word, suggestionView stays null, the miss branch shows
            // the fallback with q, and the check after the loop leaves it shown. For text ab with
            // one match, the fallback is hidden again.
            @Override
            public void afterTextChanged(Editable s) {
                // This repeats the rebuild from onTextChanged. It starts with removeAllViews, so
                // the list left on screen after an edit is the one built here, and so is the
                // fallback entry's visibility.
                try {

                    suggestionView = null;
                    suggestionsLayout.removeAllViews();
                for (int i = 0; i < malayalamWords.length; i++) {
                    if (searchBox.length() >= 1) {
                        final String subString = String.valueOf(malayalamWords[i]);
                        if (subString.startsWith(searchBox.getText().toString())) {
                            suggestionsLayout.setVisibility(View.VISIBLE);
                            suggestionView = new TextView(getContext());
                            suggestionView.setId(i);
                            suggestionView.setPadding(30, 10, 10, 10);
                            suggestionView.setText(malayalamWords[i]);
                            suggestionView.setTextColor(getResources().getColor(android.R.color.white));
                            suggestionView.setTextSize(20);
                            suggestionsLayout.addView(suggestionView);
                            final int position = i;
                            suggestionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String st11=inputField.getText().toString();
                                    inputField.setText(st11+" "+malayalamWords[position]+" ");
                                    suggestionsLayout.removeAllViews();
                                    notFoundLayout.setVisibility(View.INVISIBLE);
                                    searchBox.setText("");
                                }
                            });

                        } else {
                            notFoundLayout.setVisibility(View.VISIBLE);
                            notFoundText.setText(searchBox.getText().toString());
                            notFoundText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String st12 = inputField.getText().toString();
                                    inputField.setText(st12+" "+notFoundText.getText().toString());
                                    suggestionsLayout.removeAllViews();
                                    searchBox.setText("");
                                    notFoundLayout.setVisibility(View.INVISIBLE);
                                }
                            });

                            }

                        }
                    }
                    // The fallback entry is only for text that no word starts with: an empty box
                    // or a match hides it
                    if (suggestionView != null || searchBox.length() == 0) {
                        notFoundLayout.setVisibility(View.INVISIBLE);
                    }
                }catch (NullPointerException e) {
                    // Same handling as in onTextChanged: the exception is printed, and if it was
                    // thrown inside the loop the final visibility check is skipped.
                    e.printStackTrace();

                }

            }
        });

        return rootView;
    }
    /**
     * Empty: the fragment is registered as a watcher in onCreateView, but all the suggestion work
     * runs in the anonymous watcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }



    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Handles every key. Each case except others41 first calls clearInputAndFocus, then appends
     * the key's string resource to searchBox, which fires the watchers and refreshes the
     * suggestions for the longer text. For example, with ab in the box, a key whose string is c
     * leaves abc, and the list shows only words that start with abc.
     */
    @Override
    public void onClick(View view) {
        inputField.getText();



        switch (view.getId()) {
            case R.id.others1: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others1)); break;
            case R.id.others2: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others2)); break;
            case R.id.others3: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others3)); break;
            case R.id.others4: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others4)); break;
            case R.id.others5: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others5)); break;
            case R.id.others6: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others6)); break;
            case R.id.others7: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others7)); break;
            case R.id.others8: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others8)); break;
            case R.id.others9: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others9)); break;
            case R.id.others10: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others10)); break;
            case R.id.others11: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others11)); break;
            case R.id.others12: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others12)); break;
            case R.id.others13: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others13)); break;
            case R.id.others14: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others14)); break;
            case R.id.others15: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others15)); break;
            case R.id.others16: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others16)); break;
            case R.id.others17: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others17)); break;
            case R.id.others19: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others19)); break;
            case R.id.others20: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others20)); break;
            case R.id.others21: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others21)); break;
            case R.id.others22: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others22)); break;
            case R.id.others23: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others23)); break;
            case R.id.others24: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others24)); break;
            case R.id.others25: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others25)); break;
            case R.id.others26: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others26)); break;
            case R.id.others27: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others27)); break;
            case R.id.others28: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others28)); break;
            case R.id.others29: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others29)); break;
            case R.id.others30: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others30)); break;
            case R.id.others31: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others31)); break;
            case R.id.others32: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others32)); break;
            case R.id.others33: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others33)); break;
            case R.id.others35: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others35)); break;
            case R.id.others36: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others36)); break;
            case R.id.others37: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others37)); break;
            case R.id.others38: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others38)); break;
            case R.id.others39: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others39)); break;
            case R.id.others40: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others40)); break;
            // others41 appends without calling clearInputAndFocus, so it neither resets typedText
            // nor requests focus for searchBox first.
            case R.id.others41: searchBox.append(getResources().getString(R.string.others41)); break;
            case R.id.others42: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others42)); break;
            case R.id.others43: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others43)); break;
            case R.id.others44: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others44));  break;
            case R.id.others45: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others45)); break;
            case R.id.others46: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others46)); break;
            case R.id.others47: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others47)); break;
            case R.id.others49: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others49)); break;
            case R.id.others51: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others51)); break;
            case R.id.others52: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others52)); break;
            case R.id.others53: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others53)); break;
            case R.id.others54: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.others54)); break;

            // The chil keys work the same way as the others keys: each types the string whose name
            // matches its id.
            case R.id.chil1: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.chil1)); break;
            case R.id.chil2: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.chil2)); break;
            case R.id.chil3: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.chil3)); break;
            case R.id.chil4: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.chil4)); break;
            case R.id.chil5: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.chil5)); break;
            case R.id.chil6: clearInputAndFocus(); searchBox.append(getResources().getString(R.string.chil6)); break;

        }
    }

    /**
     * Commits the item at position. It empties searchBox first, then appends a space and the item
     * to inputField, with no trailing space.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the box fires the watchers, which empty the suggestion list before inputField
        // changes.
        searchBox.setText("");
        String st11=inputField.getText().toString();
        inputField.setText(st11+" "+parent.getItemAtPosition(position));


    }

    /**
     * Empty selection callbacks; no selection state is kept.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
