/*
 * Offers a comment box whose submit button warns with the empty_comment toast when the trimmed
 * text is empty.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class CreateCommentActivity extends Activity {
	private EditText commentET;
	private Button submitComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_comment);
		commentET = (EditText) findViewById(R.id.comment_et);
		submitComment = (Button) findViewById(R.id.submit_comment_btn);
		submitComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String comment = commentET.getText().toString().trim();
				// Trimming first means text made only of spaces also counts as empty.
				if (TextUtils.isEmpty(comment)) {
					Toast.makeText(CreateCommentActivity.this, R.string.empty_comment, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
