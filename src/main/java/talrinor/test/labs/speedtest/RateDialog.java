/*
 * Builds and shows a themed rating dialog for an Activity. displayRatingDialogue inflates the
 * lout_rate layout, titles it "Love <app name>?", and offers two buttons. The positive button
 * opens the app's store details page, built from its package name, through an ACTION_VIEW intent,
 * then closes the dialog. Cancel only closes it. Each call shows a new dialog.
 */
package talrinor.test.labs.speedtest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class RateDialog {

    /**
     * The dialog needs the activity for inflating views, its resources and theme, and starting the
     * store intent.
     */
    private Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void displayRatingDialogue() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View promptsView = inflater.inflate(
                R.layout.lout_rate, null);
        // Wrapping the activity with the Alert_Dialog style makes the builder use that theme for
        // this dialog only.
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                activity, R.style.Alert_Dialog);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                contextThemeWrapper);

        // set lout_rate.xml to alertdialog builder
        alertDialogBuilder.setView(promptsView);

        // The lout_rate layout must contain a TextView with id title1, or this lookup returns null
        // and setText fails.
        TextView title_msg = promptsView.findViewById(R.id.title1);
        title_msg.setText("Love " + activity.getResources().getString(R.string.app_name) + "?");
        // set dialog message
        alertDialogBuilder
                .setPositiveButton("Rate 5 star",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // For package "com.example.app" the link ends in
                                // details?id=com.example.app.
                                String str = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(str));
                                activity.startActivity(intent);
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
        // Button colours are set after show because AlertDialog creates its buttons only then, and
        // getButton returns null before that.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }
}
