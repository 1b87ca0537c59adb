/*
 * Builds a test screen from ui_test_activity by collecting its animator, buttons, images, labels
 * and input field into a TestViews holder and passing that holder to a UiTestController.
 */
package com.pelrano.memedroid;

import app.base.BaseActivity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import uitest.TestViews;
import uitest.UiTestController;

public class UITestActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Test");
        this.setContentView(R.layout.ui_test_activity);
        TestViews views = new TestViews();
        views.animator = this.findViewById(R.id.animator);
        views.buttonA = this.findViewById(R.id.button_a);
        views.buttonB = this.findViewById(R.id.button_b);
        views.buttonC = this.findViewById(R.id.button_c);
        views.buttonD = this.findViewById(R.id.button_d);
        views.buttonE = this.findViewById(R.id.button_e);
        views.buttonF = this.findViewById(R.id.button_f);
        views.buttonG = this.findViewById(R.id.button_g);
        views.imageA = this.findViewById(R.id.image_a);
        views.imageB = this.findViewById(R.id.image_b);
        views.imageC = this.findViewById(R.id.image_c);
        views.imageD = this.findViewById(R.id.image_d);
        views.imageE = this.findViewById(R.id.image_e);
        views.labelA = this.findViewById(R.id.label_a);
        views.labelB = this.findViewById(R.id.label_b);
        views.inputField = this.findViewById(R.id.input_field);
        // The images array keeps the order A to E, so an index into it matches the letter of each
        // image view.
        views.images = new ImageView[]{views.imageA, views.imageB, views.imageC, views.imageD, views.imageE};
        // The controller is not kept in a field and nothing here calls it later, so anything it
        // does must be set up by its constructor.
        new UiTestController(views, null);
    }
}
