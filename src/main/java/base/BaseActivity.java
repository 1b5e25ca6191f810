package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the consent and billing screens. They need nothing beyond AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
