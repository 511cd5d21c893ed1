package com.evredex.whynative;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Loading the same library that P2pConnector loads is harmless, because repeated
 * System.loadLibrary calls with the same name are ignored.
 */
@Deprecated
public class VncInitActivity extends AppCompatActivity {

    // Used to load the 'whyp2p' library on application startup.
    static {
        System.loadLibrary("whyp2p");
    }

    TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Example of a call to a native method
        tv = findViewById(R.id.sample_text);
        tv.setText(stringFromJNI());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap runs the native init again with fixed arguments and shows the returned
                // true or false.
                tv.setText(String.valueOf(vncInitResultFromJNI("123", 10)));
            }
        });
    }

    /**
     * A native method that is implemented by the 'whyp2p' native library,
     * which is packaged with this application.
     */
    public native String stringFromJNI();
    public native String stringFromJNIAfterClick();

    public native boolean vncInitResultFromJNI(String guid, int width);

}
