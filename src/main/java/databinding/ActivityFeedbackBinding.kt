package databinding

import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of R.layout.activity_feedback. */
class ActivityFeedbackBinding(val root: ConstraintLayout, val feedbackText: EditText, val submitButton: MaterialButton)
