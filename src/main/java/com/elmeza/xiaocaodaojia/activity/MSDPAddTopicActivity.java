/*
 * Composes a food review as a title plus an ordered column of text and image paragraphs, then
 * uploads it. Sending first updates the title and, only on success, sends paragraphs one at a
 * time, each request starting when handler reports that the previous one succeeded. index records
 * progress across presses. After a failure the send button returns, and the next press re-sends
 * the title and resumes at index, so paragraphs already sent are not repeated. When index passes
 * the last paragraph the page reports success and closes.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elmeza.xiaocaodaojia.R;
import com.elmeza.xiaocaodaojia.utils.GetHttpDataUtils;
import com.elmeza.xiaocaodaojia.utils.GetLoginDataUtils;

/**
 * 写美食点评：标题和按顺序排列的文字、图片段落
 */
public class MSDPAddTopicActivity extends Activity implements View.OnClickListener {
    /**
     * Request code used to match the gallery result in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    private ImageButton btnBack, ibSend;
    private EditText etTitle;
    private LinearLayout llBody;//段落
    private Button btnAddText, btnAddImage;
    /**
     * Article id from the intent, used by both the title and the paragraph requests.
     */
    private String MID;
    private int index = 0;//下一个要发送的段落，发送失败后重发时从这里继续

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msdp_add_topic);
        MID = getIntent().getExtras().getString("MID");
        Log.i("jn", "写点评的MID=" + MID);
        setViews();
    }

    private void setViews() {
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        ibSend = (ImageButton) findViewById(R.id.ib_msdp_add_topic_send);
        etTitle = (EditText) findViewById(R.id.et_msdp_add_topic_title);
        llBody = (LinearLayout) findViewById(R.id.ll_msdp_add_topic_body);
        btnAddText = (Button) findViewById(R.id.btn_msdp_add_topic_add_text);
        btnAddImage = (Button) findViewById(R.id.btn_msdp_add_topic_add_image);

        btnBack.setOnClickListener(this);
        ibSend.setOnClickListener(this);
        btnAddText.setOnClickListener(this);
        btnAddImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_msdp_add_topic_add_text:
                addParagraph(R.layout.msdp_topic_edittext, R.id.ib_msdp_topic_delete_edittext);
                break;
            case R.id.btn_msdp_add_topic_add_image:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.ib_msdp_add_topic_send:
                // Trimmed, so a title of only spaces counts as empty and blocks sending.
                String title = etTitle.getText().toString().trim();
                if (title.length() == 0) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Stays disabled until a failure reply arrives or the page closes.
                ibSend.setEnabled(false);
                // The reply is code 66 on completion or 67 on network error.
                GetHttpDataUtils.updateFoodArticleTitle(handler, MID, title);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data adds nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // If the stream cannot be opened, the exception skips addParagraph, so no image
                // paragraph is added.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                View view = addParagraph(R.layout.msdp_topic_imageview, R.id.ib_msdp_topic_delete_imageview);
                ((ImageView) view.findViewById(R.id.et_msdp_topic_imageview_plus)).setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在末尾加一个段落，段落的删除按钮删掉它自己
     */
    private View addParagraph(int layout, int deleteId) {
        // Inflated against llBody for its layout params but not attached, so addView below places
        // it at the end.
        final View view = getLayoutInflater().inflate(layout, llBody, false);
        // The listener captures this view, so each delete button removes only its own paragraph.
        view.findViewById(deleteId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBody.removeView(view);
            }
        });
        llBody.addView(view);
        return view;
    }

    /**
     * 按顺序发送下一个段落，全部发完后结束
     */
    private void sendNext() {
        // Also true when there are no paragraphs, so a title-only review finishes right after the
        // title update.
        if (index >= llBody.getChildCount()) {
            Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        View view = llBody.getChildAt(index);
        // Only text paragraphs have this field; a null result marks an image paragraph.
        EditText etText = (EditText) view.findViewById(R.id.et_msdp_topic_edittext_plus);
        String content;
        if (etText != null) {
            content = etText.getText().toString();
        } else {
            ImageView ivImage = (ImageView) view.findViewById(R.id.et_msdp_topic_imageview_plus);
            // The shown bitmap is read back from the ImageView's drawable and turned into content
            // by addImageTag.
            content = GetLoginDataUtils.addImageTag(((BitmapDrawable) ivImage.getDrawable()).getBitmap());
        }
        // The reply is code 52 on completion or 53 on network error.
        GetHttpDataUtils.insertFoodArticleDetial(handler, MID, content);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case 66://标题更新完成
                        if (data.getBoolean("success")) {
                            // Starts, or resumes, the paragraph loop at the current index.
                            sendNext();
                        } else {
                            ibSend.setEnabled(true);
                            Toast.makeText(MSDPAddTopicActivity.this, data.getString("updateFoodArticleTitleMsg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 52://段落插入完成
                        if (data.getBoolean("success")) {
                            // index moves only after a confirmed success, so a failed paragraph is
                            // the one sent again.
                            index++;
                            sendNext();
                        } else {
                            ibSend.setEnabled(true);
                            Toast.makeText(MSDPAddTopicActivity.this, data.getString("insertFoodArticleDetialMsg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 53:
                    case 67:
                        ibSend.setEnabled(true);
                        Toast.makeText(MSDPAddTopicActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
