/*
 * Shows one tutorial page: a text and an image taken from its arguments bundle, with the image
 * tinted in the accent colour unless it is the brasavex drawable. newInstance fills the bundle,
 * onCreate reads it into fields, and onCreateView puts them on the views.
 */
package com.brasavex.whatworse.presentation.tutorial;

import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasavex.whatworse.R;

public class TutorialPageFragment extends Fragment {
    private static final String ARG_TUTORIAL_TEXT = "ARG_TUTORIAL_TEXT";
    private static final String ARG_TUTORIAL_IMAGE = "ARG_TUTORIAL_IMAGE";

    @BindView(R.id.tvTutorialText)
    TextView tvTutorialText;
    @BindView(R.id.ivTutorialImage)
    ImageView ivTutorialImage;
    private String tutorialText;
    private int imageRes;

    /**
     * The empty constructor lets the framework recreate the fragment, which then gets its values
     * back from the arguments.
     */
    public TutorialPageFragment() {
    }

    public static TutorialPageFragment newInstance(String tutorialText, int imageRes) {
        TutorialPageFragment tutorialPageFragment = new TutorialPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TUTORIAL_TEXT, tutorialText);
        args.putInt(ARG_TUTORIAL_IMAGE, imageRes);
        tutorialPageFragment.setArguments(args);
        return tutorialPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the text stays null and the image id 0.
            tutorialText = getArguments().getString(ARG_TUTORIAL_TEXT);
            imageRes = getArguments().getInt(ARG_TUTORIAL_IMAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the pager adds the page view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        ButterKnife.bind(this, rootView);

        tvTutorialText.setText(tutorialText);
        ivTutorialImage.setImageResource(imageRes);

        // The brasavex image keeps its own colours; every other image is tinted.
        if (imageRes == R.drawable.brasavex) ivTutorialImage.setColorFilter(null);
        else if (getContext() != null) {
            // The same colour is the multiplier and the added colour, so each channel is scaled by
            // the accent and then raised by it; with no context the image stays untinted.
            LightingColorFilter lightingColorFilter = new LightingColorFilter(
                    ContextCompat.getColor(getContext(), R.color.color_accent),
                    ContextCompat.getColor(getContext(), R.color.color_accent));
            ivTutorialImage.setColorFilter(lightingColorFilter);
        }

        return rootView;
    }

}
