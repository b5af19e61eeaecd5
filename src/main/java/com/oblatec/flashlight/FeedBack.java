/*
 * Feedback screen with two buttons that share one click listener. One opens the Email screen
 * inside the app, and the other sends an ACTION_VIEW intent for the rating URL, so the system
 * picks an app to show it.
 */
package com.oblatec.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FeedBack extends Activity implements View.OnClickListener {

    private Button btnEmail    = null;
    private Button btnValidate = null;
    private String url = "http://rate.example/app";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        btnEmail     = findViewById(R.id.feedback_btn_Email);
        btnValidate  = findViewById(R.id.feedback_btn_Validate);
        btnEmail.setOnClickListener(this);
        btnValidate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.feedback_btn_Email ){
            startActivity( new Intent( this,Email.class ) );
        }

        // The ifs are separate, but a view has one id, so each click starts one activity at most.
        if( v.getId() == R.id.feedback_btn_Validate ){
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            startActivity(intent);
        }
    }
}
