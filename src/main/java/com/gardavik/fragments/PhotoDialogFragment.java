package com.gardavik.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.gardavik.sitemanager.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Full-screen translucent dialog showing the image at the "PATH" argument, and only when "TYPE" is
 * "1".
 */
public class PhotoDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a translucent theme, so the screen beneath shows around the image.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is added. Here the dialog has none yet.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // request a window without the title

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.dialog_photo_image, container, false);
        ImageView photoView = itemView.findViewById(R.id.iv_dialog);

        // An arguments bundle is required. A missing TYPE fails inside the try below and leaves
        // the image empty.
        Bundle bundle = getArguments();
        final String imageType = bundle.getString("TYPE");
        final String imagePath = bundle.getString("PATH");

        try {

            // Any other TYPE, or an empty or null path, shows the layout with no image loaded.
            if (imageType.equals("1")) {
                if (imagePath != null && !imagePath.isEmpty()) {
                    RequestCreator rc = Picasso.get().load(imagePath);
                    rc.placeholder(R.drawable.profile_pic);
                    rc.into(photoView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        itemView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return itemView;
    }
}
