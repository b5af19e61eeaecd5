/*
 * Collects a subject and a message from two text fields and, when the send button is pressed,
 * copies them into strings and puts them, with a fixed recipient, into an ACTION_SEND intent so
 * another app can write the mail. The screen then closes itself, so coming back from the mail app
 * shows the previous page.
 */
package com.oblatec.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Email extends Activity implements View.OnClickListener {

    private EditText etSubject = null;
    private EditText etMsg;

    private Button btnSendEmail = null;

    private String subject = "";
    private String message;
    /**
     * EXTRA_EMAIL takes a String array, so the single recipient is held in a one-element array.
     */
    private String[] emailAdress = { "feedback@mail.example" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email);

        etMsg      = findViewById(R.id.email_et_msg);
        etSubject  = findViewById(R.id.email_et_subject);
        btnSendEmail = findViewById(R.id.email_btnSendEmail);
        btnSendEmail.setOnClickListener(this);
    }

    /**
     * Reads both fields at click time rather than in onCreate, so the text typed after the screen
     * opened is what gets sent.
     */
    private void convertEditTextIntoString(){
        // Convert an EditText into a String because an Intent accepted this type as parameter
        subject = etSubject.getText().toString();
        message = etMsg.getText().toString();
    }

    @Override
    public void onClick(View v) {

        // Only the send button registers this listener, but the id check keeps other views from
        // starting a send.
        if( v.getId() ==R.id.email_btnSendEmail ){
            // Convert Contents of the EditTextViews into Strings
            convertEditTextIntoString();

            // Defined a new Intent for SEND
            Intent  emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAdress);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                    startActivity(emailIntent);
                // Called right after startActivity, this finishes the screen behind the mail app,
                // so the back stack returns to the page that opened it.
                onBackPressed(); // to return to the Previous Page
        }
    }
}
