/*
 * Builds a grid of 36 key buttons, each of which appends one string resource to a suggestion field
 * owned by the host activity. onCreateView inflates the key layout and looks up the shared text
 * fields and panels in the activity's own views. It then wires an ArrayAdapter over the word array
 * into the AutoCompleteTextView and registers this fragment as the click listener and text
 * watcher. onClick maps the pressed button's id to the string resource of the same name and calls
 * resetInput before each append. Every field is assigned in onCreateView, so the view must be
 * created before any key or text callback runs.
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

public class SwaramFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, TextWatcher {
    /**
     * The key buttons come from this fragment's inflated layout and are split over two
     * declarations; together with the 11 in the declaration further down, there are 36. Each one
     * is registered with this fragment as its click listener and gets a case in onClick.
     */
    Button da2Button, da3Button, da4Button, da5Button, tha1Button,tha2Button,tha3Button,tha4Button,tha5Button,
            paa1Button, paa2Button, paa3Button, paa4Button, paa5Button, yaa1Button, yaa2Button, yaa3Button, yaa4Button, yaa5Button,
            yaa6Button, yaa7Button, yaa8Button, yaa9Button, yaa10Button, yaa11Button;
    /**
     * Belongs to the activity's layout, not to this fragment's; ka3 and ka4 move focus here, but
     * no key writes into it.
     */
    EditText typedDataView;
    /**
     * Starts as null, and resetInput overwrites it with an empty string only once it is non-null.
     */
    String typedText;
    /**
     * The field every key appends to; it is shared with the activity, so text typed here outlives
     * a rebuild of this fragment's view.
     */
    AutoCompleteTextView suggestionView;
    /**
     * Filters malayalamWords against the text in suggestionView; it is rebuilt on every
     * onCreateView call.
     */
    private ArrayAdapter<String> suggestionAdapter;
    /**
     * Loaded from the R.array.malayalam resource; the adapter is built over this array.
     */
    String[] malayalamWords;
    /**
     * Like the two layouts below, this is looked up in the activity and not in the inflated key
     * layout.
     */
    TextView notFoundText;
    LinearLayout resultLayout, notFoundLayout;
    Button ka1Button, ka2Button, ka3Button, ka4Button, ka5Button, cha1Button, cha2Button, cha3Button, cha4Button, cha5Button, da1Button;

    /**
     * Clears typedText only when it already holds a value, so a null field stays null. The text
     * inside typedDataView and suggestionView is left as it is; focus stays on suggestionView,
     * which the keys append to.
     */
    private void resetInput() {

        // The null check keeps a never-set field at null instead of turning it into an empty
        // string.
        if (typedText != null) {
            typedText = "";
        }
        // Moving focus here before each append keeps the cursor and keyboard on the field that
        // receives the text.
        suggestionView.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false lets container supply layout parameters without attaching the view; the
        // fragment manager adds the returned view itself.
        View myFragmentView = inflater.inflate(R.layout.swaram, container, false);

        // These views are found through getActivity(), not through myFragmentView, so their ids
        // are not searched for in the swaram layout inflated above.
        typedDataView = (EditText) getActivity().findViewById(R.id.typeddata);
        // Loads the bundled font once and shares it across all 36 keys; if the asset cannot be
        // read, Typeface.createFromAsset throws and the view is not created.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AnjaliOldLipi.ttf");
        // Precondition: the activity's layout must already hold this id and the others looked up
        // through getActivity(). Otherwise findViewById returns null and the listener setup below
        // fails with a NullPointerException.
        suggestionView = getActivity().findViewById(R.id.autos);
        malayalamWords = getActivity().getResources().getStringArray(R.array.malayalam);
        // getContext() and getActivity() give the same attached activity here, so the adapter's
        // rows use the same context as the views.
        suggestionAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, malayalamWords);
        resultLayout = getActivity().findViewById(R.id.linear);
        notFoundLayout = getActivity().findViewById(R.id.notfound);
        notFoundText = getActivity().findViewById(R.id.notfoundtext);
        // With this fragment as watcher, its three TextWatcher callbacks run synchronously inside
        // every append made by onClick.
        suggestionView.addTextChangedListener(this);
        suggestionView.requestFocus();
        // A threshold of 1 starts filtering from the first character, so a single key press
        // already narrows the word list.
        suggestionView.setThreshold(1);
        suggestionView.setAdapter(suggestionAdapter);
        // A drop-down height of zero gives the suggestion popup no height, although the adapter
        // still filters on each change.
        suggestionView.setDropDownHeight(0);
        // This flag asks the system keyboard not to switch to its full-screen extract editor, so
        // the field stays visible in landscape.
        suggestionView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Each key is looked up in myFragmentView, the inflated swaram layout, so every key id
        // must exist there or the cast and listener call fail.
        ka1Button = (Button) myFragmentView.findViewById(R.id.ka1);
        ka1Button.setOnClickListener(this);
        ka2Button = (Button) myFragmentView.findViewById(R.id.ka2);
        ka2Button.setOnClickListener(this);
        ka3Button = (Button) myFragmentView.findViewById(R.id.ka3);
        ka3Button.setOnClickListener(this);
        ka4Button = (Button) myFragmentView.findViewById(R.id.ka4);
        ka4Button.setOnClickListener(this);
        ka5Button = (Button) myFragmentView.findViewById(R.id.ka5);
        ka5Button.setOnClickListener(this);

        cha1Button = (Button) myFragmentView.findViewById(R.id.cha1);
        cha1Button.setOnClickListener(this);
        cha2Button = (Button) myFragmentView.findViewById(R.id.cha2);
        cha2Button.setOnClickListener(this);
        cha3Button = (Button) myFragmentView.findViewById(R.id.cha3);
        cha3Button.setOnClickListener(this);
        cha4Button = (Button) myFragmentView.findViewById(R.id.cha4);
        cha4Button.setOnClickListener(this);
        cha5Button = (Button) myFragmentView.findViewById(R.id.cha5);
        cha5Button.setOnClickListener(this);

        da1Button = (Button) myFragmentView.findViewById(R.id.da1);
        da1Button.setOnClickListener(this);
        da2Button = (Button) myFragmentView.findViewById(R.id.da2);
        da2Button.setOnClickListener(this);
        da3Button = (Button) myFragmentView.findViewById(R.id.da3);
        da3Button.setOnClickListener(this);
        da4Button = (Button) myFragmentView.findViewById(R.id.da4);
        da4Button.setOnClickListener(this);
        da5Button = (Button) myFragmentView.findViewById(R.id.da5);
        da5Button.setOnClickListener(this);

        tha1Button = (Button) myFragmentView.findViewById(R.id.tha1);
        tha1Button.setOnClickListener(this);
        tha2Button = (Button) myFragmentView.findViewById(R.id.tha2);
        tha2Button.setOnClickListener(this);
        tha3Button = (Button) myFragmentView.findViewById(R.id.tha3);
        tha3Button.setOnClickListener(this);
        tha4Button = (Button) myFragmentView.findViewById(R.id.tha4);
        tha4Button.setOnClickListener(this);
        tha5Button = (Button) myFragmentView.findViewById(R.id.tha5);
        tha5Button.setOnClickListener(this);

        paa1Button = (Button) myFragmentView.findViewById(R.id.paa1);
        paa1Button.setOnClickListener(this);
        paa2Button = (Button) myFragmentView.findViewById(R.id.paa2);
        paa2Button.setOnClickListener(this);
        paa3Button = (Button) myFragmentView.findViewById(R.id.paa3);
        paa3Button.setOnClickListener(this);
        paa4Button = (Button) myFragmentView.findViewById(R.id.paa4);
        paa4Button.setOnClickListener(this);
        paa5Button = (Button) myFragmentView.findViewById(R.id.paa5);
        paa5Button.setOnClickListener(this);

        yaa1Button = (Button) myFragmentView.findViewById(R.id.yaa1);
        yaa1Button.setOnClickListener(this);
        yaa2Button = (Button) myFragmentView.findViewById(R.id.yaa2);
        yaa2Button.setOnClickListener(this);
        yaa3Button = (Button) myFragmentView.findViewById(R.id.yaa3);
        yaa3Button.setOnClickListener(this);
        yaa4Button = (Button) myFragmentView.findViewById(R.id.yaa4);
        yaa4Button.setOnClickListener(this);
        yaa5Button = (Button) myFragmentView.findViewById(R.id.yaa5);
        yaa5Button.setOnClickListener(this);
        yaa6Button = (Button) myFragmentView.findViewById(R.id.yaa6);
        yaa6Button.setOnClickListener(this);
        yaa7Button = (Button) myFragmentView.findViewById(R.id.yaa7);
        yaa7Button.setOnClickListener(this);
        yaa8Button = (Button) myFragmentView.findViewById(R.id.yaa8);
        yaa8Button.setOnClickListener(this);
        yaa9Button = (Button) myFragmentView.findViewById(R.id.yaa9);
        yaa9Button.setOnClickListener(this);
        yaa10Button = (Button) myFragmentView.findViewById(R.id.yaa10);
        yaa10Button.setOnClickListener(this);
        yaa11Button = (Button) myFragmentView.findViewById(R.id.yaa11);
        yaa11Button.setOnClickListener(this);


        // The same Typeface object is applied to all 36 keys so their labels draw with the bundled
        // font rather than the system default.
        ka1Button.setTypeface(face);
        ka2Button.setTypeface(face);
        ka3Button.setTypeface(face);
        ka4Button.setTypeface(face);
        ka5Button.setTypeface(face);
        cha1Button.setTypeface(face);
        cha2Button.setTypeface(face);
        cha3Button.setTypeface(face);
        cha4Button.setTypeface(face);
        cha5Button.setTypeface(face);
        da1Button.setTypeface(face);
        da2Button.setTypeface(face);
        da3Button.setTypeface(face);
        da4Button.setTypeface(face);
        da5Button.setTypeface(face);
        tha1Button.setTypeface(face);
        tha2Button.setTypeface(face);
        tha3Button.setTypeface(face);
        tha4Button.setTypeface(face);
        tha5Button.setTypeface(face);
        paa1Button.setTypeface(face);
        paa2Button.setTypeface(face);
        paa3Button.setTypeface(face);
        paa4Button.setTypeface(face);
        paa5Button.setTypeface(face);
        yaa1Button.setTypeface(face);
        yaa2Button.setTypeface(face);
        yaa3Button.setTypeface(face);
        yaa4Button.setTypeface(face);
        yaa5Button.setTypeface(face);
        yaa6Button.setTypeface(face);
        yaa7Button.setTypeface(face);
        yaa8Button.setTypeface(face);
        yaa9Button.setTypeface(face);
        yaa10Button.setTypeface(face);
        yaa11Button.setTypeface(face);


        // The returned view has not been attached yet; the fragment manager places it into
        // container.
        return myFragmentView;
    }

    /**
     * Clearing suggestionView here also fires the TextWatcher callbacks and re-runs the adapter
     * filter on an empty string.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        suggestionView.setText("");
        typedDataView.getText().toString();

    }

    /**
     * Required by AdapterView.OnItemSelectedListener; selecting an item does nothing here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Required by the same interface; losing the selection does nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Called before each append or clear; it takes no action, so characters arrive in
     * suggestionView unchanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs between the edit and afterTextChanged, with start, before and count describing the
     * changed range; nothing is done with them here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any change to the Editable made here would fire the watcher again.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Each key calls resetInput first, which focuses suggestionView, the field that the character
     * goes into; ka3 and ka4 then move focus to typedDataView. append() always adds at the end of
     * the text, not at the cursor.
     */
    @Override
    public void onClick(View v) {
        typedDataView.getText();
        // Each case reads the string resource named like the button id. For example, tapping the
        // cha2 key when suggestionView holds some text X leaves X followed by the R.string.cha2
        // value. An id with no case falls through the switch and changes nothing.
        switch (v.getId()) {
            case R.id.ka1:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.ka1));
                break;
            case R.id.ka2:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.ka2));
                break;
            // Unlike the other keys, ka3 and ka4 leave focus on typedDataView, yet the character
            // still goes to the end of suggestionView.
            case R.id.ka3:
                resetInput();
                typedDataView.requestFocus();
                suggestionView.append(getActivity().getResources().getString(R.string.ka3));
                break;
            case R.id.ka4:
                resetInput();
                typedDataView.requestFocus();
                suggestionView.append(getActivity().getResources().getString(R.string.ka4));
                break;
            case R.id.ka5:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.ka5));
                break;
            // The cha row works like the ka keys without the focus change: focus stays on
            // suggestionView after the append.
            case R.id.cha1:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.cha1));
                break;
            case R.id.cha2:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.cha2));
                break;
            case R.id.cha3:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.cha3));
                break;
            case R.id.cha4:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.cha4));
                break;
            case R.id.cha5:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.cha5));
                break;
            // The da, tha and paa rows below follow the same pattern, each with five keys.
            case R.id.da1:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.da1));
                break;
            case R.id.da2:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.da2));
                break;

            case R.id.da3:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.da3));
                break;

            case R.id.da4:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.da4));
                break;

            case R.id.da5:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.da5));
                break;

            case R.id.tha1:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.tha1));
                break;

            case R.id.tha2:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.tha2));
                break;

            case R.id.tha3:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.tha3));
                break;

            case R.id.tha4:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.tha4));
                break;

            case R.id.tha5:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.tha5));
                break;

            case R.id.paa1:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.paa1));
                break;

            case R.id.paa2:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.paa2));
                break;

            case R.id.paa3:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.paa3));
                break;

            case R.id.paa4:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.paa4));
                break;

            case R.id.paa5:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.paa5));
                break;


            // The yaa row has eleven keys instead of five, and each one still maps one to one onto
            // a string resource named like its id.
            case R.id.yaa1:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa1));
                break;
            case R.id.yaa2:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa2));
                break;
            case R.id.yaa3:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa3));
                break;
            case R.id.yaa4:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa4));
                break;
            case R.id.yaa5:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa5));
                break;
            case R.id.yaa6:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa6));
                break;
            case R.id.yaa7:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa7));
                break;
            case R.id.yaa8:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa8));
                break;
            case R.id.yaa9:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa9));
                break;
            case R.id.yaa10:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa10));
                break;
            // Appending through suggestionView fires the watcher and the adapter filter for every
            // key, including this last one.
            case R.id.yaa11:
                resetInput();
                suggestionView.append(getActivity().getResources().getString(R.string.yaa11));
                break;
        }


    }
}
