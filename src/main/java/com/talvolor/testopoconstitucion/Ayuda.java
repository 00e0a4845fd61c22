/*
 * Shows one help text on its own screen. Subclasses choose the text by overwriting textoayuda in
 * their constructor, which runs before onCreate reads the field.
 */
package com.talvolor.testopoconstitucion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Ayuda extends AppCompatActivity {
    /**
     * A string resource id, not the text itself.
     */
    int textoayuda = R.string.ayuda;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayudascreen);
        TextView displayTextView = (TextView) findViewById(R.id.textViewayuda);
        displayTextView.setText(textoayuda);
    }
}
