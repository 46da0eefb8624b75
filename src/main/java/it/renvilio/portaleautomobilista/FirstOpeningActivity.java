/*
 * Entry screen shown only on the first opening. Later launches forward straight to MainActivity
 * and finish this activity. The screen offers three paths: login starts MainActivity with a flag
 * that asks it to open the login screen, skip starts MainActivity plainly, and a clickable
 * "register" phrase opens the registration URL in an external viewer. Neither button finishes this
 * activity, so pressing back from MainActivity returns here.
 */
package it.renvilio.portaleautomobilista;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class FirstOpeningActivity extends AppCompatActivity {
    private TextView registerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the first opening this screen is skipped: on to home, and not left behind it.
        if (!IPatenteApp.getInstance().isFirstOpening()) {
            goToHome();
            finish();
            return;
        }
        setContentView(R.layout.activity_first_opening);

        Button loginButton = (Button) findViewById(R.id.buttonLogin);
        Button skipButton = (Button) findViewById(R.id.skipButton);
        registerTextView = (TextView) findViewById(R.id.registerTextView);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHome();
            }
        });

        refreshRegisterTextView();
    }

    private void refreshRegisterTextView() {
        String accountMissingString = getString(R.string.account_missing);
        // A space is joined between the two strings, so the clickable range begins at the space.
        String registerString = accountMissingString + " " + getString(R.string.register);

        Spannable spannable = new SpannableString(registerString);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                register();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The clickable part keeps the link colour from super but drops the default
                // underline.
                ds.setUnderlineText(false);
            }
        }, accountMissingString.length(), registerString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        registerTextView.setText(spannable);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        registerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured box a tapped span would otherwise show.
        registerTextView.setHighlightColor(Color.TRANSPARENT);
    }

    private void goToLogin() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity reads this extra to decide whether to open the login screen.
        intent.putExtra("show_login_fragment", true);
        startActivity(intent);
    }

    private void goToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void register() {
        // ACTION_VIEW hands the register_url string to whatever app handles that URI, usually a
        // browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.register_url)));
        startActivity(intent);
    }
}
