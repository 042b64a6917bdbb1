/*
 * Settings screen backed by SessionManager. onCreateView reads the stored auto-download, auto-play
 * and language preferences to set the check icons and the language label. It then routes taps on
 * all nine rows to onClick. onClick flips the two toggles in storage and on screen, opens the
 * language and disclaimer dialogs, or hands off to Utils helpers and an outside browser. Choosing
 * a language saves its code and asks MainActivity to refresh through refreshMyData.
 */
package com.CK.Pinterest.VideoDownloader.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.CK.Pinterest.VideoDownloader.MainActivity;
import com.CK.Pinterest.VideoDownloader.R;
import com.CK.Pinterest.VideoDownloader.utils.SessionManager;
import com.CK.Pinterest.VideoDownloader.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    RelativeLayout rl_privacy, rl_disclaimer, rl_feedback, rl_rate, rl_share, rl_more, rl_download, rl_video, rl_language;
    TextView tv_version_desc, tv_language_desc;
    View view;
    ImageView iv_check, iv_video_check, iv_language, iv_policy;
    SessionManager sessionManager;
    public SettingsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        sessionManager = new SessionManager(requireContext());

        // Mirrors the screen for "ar" and "fa", the same check the downloads screen makes.
        if (sessionManager.getPreferredLanguage().equals("ar") || sessionManager.getPreferredLanguage().equals("fa")) {
            view.setRotationY(180);
        }
        rl_download = view.findViewById(R.id.rl_download);
        rl_video = view.findViewById(R.id.rl_video);
        rl_language = view.findViewById(R.id.rl_language);
        rl_privacy = view.findViewById(R.id.rl_privacy);
        rl_feedback = view.findViewById(R.id.rl_feedback);
        rl_disclaimer = view.findViewById(R.id.rl_disclaimer);
        rl_rate = view.findViewById(R.id.rl_rate);
        rl_share = view.findViewById(R.id.rl_share);
        rl_more = view.findViewById(R.id.rl_more);
        tv_version_desc = view.findViewById(R.id.tv_version_desc);
        tv_language_desc = view.findViewById(R.id.tv_language_desc);
        iv_check = view.findViewById(R.id.iv_check);
        iv_video_check = view.findViewById(R.id.iv_video_check);
        iv_language = view.findViewById(R.id.iv_language);
        iv_policy = view.findViewById(R.id.iv_policy);


        // The icons are set from the stored values when the view is created; onClick updates
        // storage and icon together afterwards so they stay in step.
        if (sessionManager.getAutoDownload()){
            iv_check.setImageResource(R.drawable.check);

        }else {
            iv_check.setImageResource(R.drawable.uncheck);

        }

        if (sessionManager.getAutoPlay()){
            iv_video_check.setImageResource(R.drawable.check);
        }else {
            iv_video_check.setImageResource(R.drawable.uncheck);
        }

        // Each language code matches at most one of these separate checks. For "en" or any
        // unlisted code none of them runs, so the label keeps whatever the layout gives it. The
        // two mirrored languages also swap both row arrows to left_arrow.
        if (sessionManager.getPreferredLanguage().equals("ar")){
            iv_language.setImageResource(R.drawable.left_arrow);
            iv_policy.setImageResource(R.drawable.left_arrow);
            tv_language_desc.setText("Arabic (عربى)");
        }
        if (sessionManager.getPreferredLanguage().equals("zh")){
            tv_language_desc.setText("Chinese (中文)");
        }
        if (sessionManager.getPreferredLanguage().equals("fr")){
            tv_language_desc.setText("French (Français)");
        }
        if (sessionManager.getPreferredLanguage().equals("de")){
            tv_language_desc.setText("German (Deutsche)");
        }
        if (sessionManager.getPreferredLanguage().equals("hi")){
            tv_language_desc.setText("Hindi (\u093f\u0928\u094d\u0926\u0940)");
        }
        if (sessionManager.getPreferredLanguage().equals("it")){
            tv_language_desc.setText("Italian (Italiano)");
        }
        if (sessionManager.getPreferredLanguage().equals("ja")){
            tv_language_desc.setText("Japanese (日本人)");
        }
        if (sessionManager.getPreferredLanguage().equals("mr")){
            tv_language_desc.setText("Marathi (मराठी)");
        }
        if (sessionManager.getPreferredLanguage().equals("fa")){
            iv_language.setImageResource(R.drawable.left_arrow);
            iv_policy.setImageResource(R.drawable.left_arrow);
            tv_language_desc.setText("Persian (\u0641\u0627\u0631\u0633\u06cc)");
        }
        if (sessionManager.getPreferredLanguage().equals("pt")){
            tv_language_desc.setText("Portuguese (Português)");
        }
        if (sessionManager.getPreferredLanguage().equals("es")){
            tv_language_desc.setText("Spanish (Español)");
        }
        if (sessionManager.getPreferredLanguage().equals("ta")){
            tv_language_desc.setText("Tamil (தமிழ்)");
        }

        // All nine rows share this fragment as their click listener and are told apart by view id
        // in onClick.
        rl_download.setOnClickListener(this);
        rl_video.setOnClickListener(this);
        rl_language.setOnClickListener(this);
        rl_privacy.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_disclaimer.setOnClickListener(this);
        rl_rate.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_more.setOnClickListener(this);

        // The version line is filled in by Utils.getCurrentVersion.
        tv_version_desc.setText(Utils.getCurrentVersion(requireContext()));

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_download:
                // This toggle reads the stored value, writes the opposite and sets the matching
                // icon. For example, true becomes false and shows uncheck.
                if (sessionManager.getAutoDownload()){
                    sessionManager.setAutoDownload(false);
                    iv_check.setImageResource(R.drawable.uncheck);
                }else {
                    sessionManager.setAutoDownload(true);
                    iv_check.setImageResource(R.drawable.check);
                }
                break;
            case R.id.rl_video:
                if (sessionManager.getAutoPlay()){
                    sessionManager.setAutoPlay(false);
                    iv_video_check.setImageResource(R.drawable.uncheck);
                }else {
                    sessionManager.setAutoPlay(true);
                    iv_video_check.setImageResource(R.drawable.check);
                }
                break;
            case R.id.rl_language:
                showLanguagesDialog();
                break;
            case R.id.rl_privacy:
                // Offers a chooser of apps that can open the fixed privacy page, under the title
                // "Browse with".
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy.example/privacy-policy.html")), "Browse with"));
                break;
            case R.id.rl_disclaimer:
                showDisclaimerDialog();
                break;
            case R.id.rl_feedback:
                // Starts a feedback email with a fixed recipient and subject and an empty body.
                Utils.shareToGMail(new String[]{"support@mail.example"},
                        "FeedBack for Pinterest Video Downloader", "",requireContext());
                break;
            case R.id.rl_rate:
                // The app's own package name tells Utils.rate which listing to open.
                Utils.rate(requireContext(), requireContext().getPackageName());
                break;
            case R.id.rl_share:
                Utils.shareApp(requireContext());
                break;
            case R.id.rl_more:
                Utils.moreApps(requireContext());
                break;
        }
    }

    /**
     * Because the dialog is not cancelable, back and outside taps do nothing; only the OK text
     * dismisses it.
     */
    private void showDisclaimerDialog() {
        final Dialog dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Light_Dialog);
        dialog.setContentView(R.layout.disclaimer_dialog);
        dialog.setCancelable(false);
        TextView okText = dialog.findViewById(R.id.ok_txt);
        okText.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void showLanguagesDialog() {
        // The dialog takes 90% of the screen in each direction. For example, a 1080 px width gives
        // (int) 972.0 = 972.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.9);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.select_language);

        // These titles must stay in the same order as the codes in languagesList, because a
        // checked row index is used directly as an index into that list. For example, index 2 is
        // "English (US)" and "en".
        final String[] languagesTitleList = {"Arabic (عربى)","Chinese (中文)", "English (US)", "French (Français)","German (Deutsche)",
                "Hindi (\u093f\u0928\u094d\u0926\u0940)", "Italian (Italiano)", "Japanese (日本人)","Marathi (मराठी)","Persian (\u0641\u0627\u0631\u0633\u06cc)",
                "Portuguese (Português)", "Spanish (Español)", "Tamil (தமிழ்)"};
        final List<String> languagesList = new ArrayList<>();
        languagesList.add("ar");
        languagesList.add("zh");
        languagesList.add("en");
        languagesList.add("fr");
        languagesList.add("de");
        languagesList.add("hi");
        languagesList.add("it");
        languagesList.add("ja");
        languagesList.add("mr");
        languagesList.add("fa");
        languagesList.add("pt");
        languagesList.add("es");
        languagesList.add("ta");

        // indexOf gives -1 when the stored code is not in the list, and -1 leaves no row
        // pre-checked.
        final int checkedItem = languagesList.indexOf(sessionManager.getPreferredLanguage());
        // With a null listener, tapping a row only marks it; the choice is read when the positive
        // button is pressed.
        builder.setSingleChoiceItems(languagesTitleList, checkedItem, null);

        builder.setPositiveButton(R.string.select, (dialog, which) -> {
            int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            // With no row checked the position is -1, and the stored language stays.
            if (position < 0) {
                return;
            }
            // The language code is saved first, so refreshMyData sees the new value. getActivity
            // can be null once the fragment is detached, hence the check.
            sessionManager.setPreferredLanguage(languagesList.get(position));
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.refreshMyData();
            }
        });

        // The window exists only after create, and setLayout applies the 90% size before the
        // dialog is shown. requireNonNull throws if no window is present.
        final AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow())
                .setLayout(width, height);
        // Cancelling through back or an outside tap closes the dialog without saving anything.
        dialog.setCancelable(true);
        dialog.show();
    }
}
