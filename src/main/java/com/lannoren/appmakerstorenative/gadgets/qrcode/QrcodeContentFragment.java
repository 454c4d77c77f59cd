/*
 * Shows one QR-code item and what can be done with it. The item's row is read from the content
 * provider using the parent id in the fragment's arguments, and its title goes to the activity.
 * The image loads once the image view is laid out. The row's type column picks one action method,
 * which fills the text view and may add an action button. The shared cursor field holds the item
 * row while the action methods and setDescription read it, so they must run before it is closed.
 * The field is then reused for the app_content query that supplies the viewuid for the share link,
 * which the options menu shares only when an image was found.
 */
package com.lannoren.appmakerstorenative.gadgets.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;
import com.lannoren.appmakerstorenative.utils.Toaster;
import com.lannoren.appmakerstorenative.view.CustomWebView;
import com.bumptech.glide.Glide;

public class QrcodeContentFragment extends Fragment {
    /**
     * These two pieces build the share link in onCreateView: viewuid "abc" and id 7 give
     * ".../appm/abc#qrcode-7".
     */
    public static final String APPM = "/appm/";
    public static final String QRCODE = "#qrcode-";
    /**
     * These are the values matched against the row's type column; each one selects one action
     * method.
     */
    public static final String URL = "url";
    public static final String EMAIL = "email";
    public static final String TEXT = "text";
    public static final String PHONE = "phone";
    public static final String SMS = "sms";
    /**
     * Stays null when no row is found, and onCreateOptionsMenu then shows no share item.
     */
    private String image = null;
    /**
     * Kept as a field because the call button's listener reads it when clicked.
     */
    private String phone;
    private String shareUrl;
    private View rootView;
    private ImageView imageViewQrCode;
    private TextView textView;
    /**
     * First holds the item row that the action methods and setDescription read, then the
     * app_content row; each is closed in onCreateView.
     */
    private Cursor cursor;
    private LinearLayout linearLayout;
    /**
     * The button most recently made by addButton; each action method sets its label and listener
     * right after creating it.
     */
    private Button buttonAction;
    /**
     * Reset here so the image load in the layout listener runs only on the first layout pass of
     * this view.
     */
    private boolean globalLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gadget_qrcode_content, container, false);
        imageViewQrCode = (ImageView) rootView.findViewById(R.id.imageViewQrCodeContentFragment);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        final long id = GadgetParamBundle.getParentId(bundle);
        final String title;
        String type = null;
        textView = (TextView) rootView.findViewById(R.id.textViewQrCodeContentFragment);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutBottomContentFragment);
        Uri uri = AppProvider.contentUriNoNotify("qr_code_item");
        // The selection is the id written straight into the text, so at most the one row with that
        // _id is expected.
        cursor = getActivity().getContentResolver().query(uri, null, "_id = "
                + id, null, null);
        if (cursor.moveToFirst()) {
            title = cursor.getString(cursor.getColumnIndex("title"));
            image = cursor.getString(cursor.getColumnIndex("image_original"));
            type = cursor.getString(cursor.getColumnIndex("type"));
        } else {
            title = null;
        }
        // With no row the title is null.
        getActivity().setTitle(title);
        globalLayout = false;
        // The listener is never removed and fires on every layout pass; the globalLayout flag
        // limits the Glide load to the first one.
        imageViewQrCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!globalLayout) {
                    globalLayout = true;
                    // A failed load shows ic_no_image instead.
                    Glide.with(getActivity())
                            .load(image)
                            .error(R.drawable.ic_no_image)
                            .into(imageViewQrCode);
                }
            }
        });

        // A missing row or type, like an unknown type, adds no button.
        switch (type == null ? "" : type) {
            case URL:
                actionUrl();
                break;

            case EMAIL:
                actionEmail();
                break;

            case TEXT:
                actionText();
                break;

            case PHONE:
                actionPhone();
                break;

            case SMS:
                actionSms();
                break;
        }
        // Must run before the cursor is closed, since it reads the description column of the
        // current row; a missing row has none.
        if (cursor.moveToFirst()) {
            setDescription();
        }
        cursor.close();
        Uri contentApp = AppProvider.contentUriNoNotify("app_content");
        // Only the first app_content row is used; with none, viewuid stays null and the link
        // contains the text "null".
        cursor = getActivity().getContentResolver().query(contentApp, null, null, null, null);
        String viewuid = null;
        if (cursor.moveToFirst()) {
            viewuid = cursor.getString(cursor.getColumnIndex("viewuid"));
        }
        shareUrl = "http://appstore.example" + APPM + viewuid + QRCODE + id;
        cursor.close();
        return rootView;
    }

    // Share

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The share item is added only for an item that had an image row; otherwise the menu is
        // left as it was.
        if (image != null) {
            inflater.inflate(R.menu.share_action, menu);

            MenuItem item = menu.findItem(R.id.menu_item_share);

            ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
            shareActionProvider.setShareIntent(getDefaultShareIntent());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shares the link built in onCreateView as plain text, so it must run after that link is set.
     */
    private Intent getDefaultShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        return intent;
    }

    /**
     * Shows the link and adds a button that opens it with ACTION_VIEW; Linkify also makes the
     * shown text itself clickable.
     */
    private void actionUrl() {
        if (cursor.moveToFirst()) {
            final String url = cursor.getString(cursor.getColumnIndex("link"));
            textView.setText(url);
            addButton();
            buttonAction.setText(getString(R.string.go_site));
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            };
            Linkify.addLinks(textView, Linkify.ALL);
            buttonAction.setOnClickListener(clickListener);
        }
    }

    /**
     * Shows the address; the text view and the button share one listener that opens a mailto: URI.
     * With no app to handle it, a short toast is shown instead of an exception.
     */
    private void actionEmail() {
        if (cursor.moveToFirst()) {
            final String email = cursor.getString(cursor.getColumnIndex("email"));
            textView.setText(email);
            addButton();
            buttonAction.setText(getString(R.string.send_mail));
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setType("message/rfc822");
                    intent.setData(Uri.parse("mailto:" + email));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toaster.showShort(getActivity(), getString(R.string.no_installed_email_client));
                    }
                }
            };
            Linkify.addLinks(textView, Linkify.ALL);
            // Set after Linkify, so a tap on the text runs this listener as well.
            textView.setOnClickListener(clickListener);
            buttonAction.setOnClickListener(clickListener);
        }
    }

    /**
     * Text items only show their text and get no button.
     */
    private void actionText() {
        if (cursor.moveToFirst()) {
            String text = cursor.getString(cursor.getColumnIndex("text"));
            textView.setText(text);
        }
    }

    /**
     * Stores the number and adds a call button that opens a tel: URI.
     */
    private void actionPhone() {
        if (cursor.moveToFirst()) {
            phone = cursor.getString(cursor.getColumnIndex("phone"));
            addButton();
            buttonAction.setText(getString(R.string.call));
            buttonAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String tel;
                    // "123" becomes "tel:+123", while "+123" stays "tel:+123".
                    if (phone.startsWith("+")) {
                        tel = "tel:" + phone;
                    } else {
                        tel = "tel:+" + phone;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(tel));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the message text and adds a button that opens an SMS to the stored number.
     */
    private void actionSms() {
        if (cursor.moveToFirst()) {
            final String smsPhone = cursor.getString(cursor.getColumnIndex("sms_phone"));
            final String smsText = cursor.getString(cursor.getColumnIndex("sms_text"));
            textView.setText(smsText);
            addButton();
            buttonAction.setText(getString(R.string.send_sms));
            buttonAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As for a call, "+" is put in front only when the number lacks one.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                            + (smsPhone.startsWith("+") ? "" : "+") + smsPhone));
                    // Pre-fills the message body with the same text shown on screen.
                    intent.putExtra("sms_body", smsText);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads the current row of the cursor, so the caller must have it on a valid row; the HTML
     * goes to the CustomWebView.
     */
    private void setDescription() {
        String description = cursor.getString(cursor.getColumnIndex("description"));
        CustomWebView webView = (CustomWebView) rootView.findViewById(R.id.htmlTextViewQrCodeContentFragment);
        webView.loadData(description);
    }

    /**
     * Each call appends a new full-width button to the bottom layout; onCreateView runs at most
     * one action per item, so at most one button is added.
     */
    private void addButton() {
        buttonAction = new Button(getActivity());
        buttonAction.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(buttonAction);
    }
}
