package livecall.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the call and settings screens.
 */
public class BaseActivity extends AppCompatActivity {
}
