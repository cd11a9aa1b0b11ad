/*
 * Search box built from an inflated layout. Each text change toggles the clear icon and reports
 * the text to the listener for suggestions. The keyboard's search action reports the full text as
 * a search, and the clear icon empties the field. setSearchViewListener has to be called before
 * the user can type, since both callbacks call the listener without checking it.
 */
package com.elmeza.xiaocaodaojia.model;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmeza.xiaocaodaojia.R;

/**
 * 搜索框：输入框和清除按钮（有文字时才显示）；文字变化和键盘的搜索键通知SearchViewListener
 */
public class SearchView extends LinearLayout {
    private EditText etInput;
    private ImageView ivDelete;
    private SearchViewListener searchViewListener;

    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_layout, this);
        etInput = (EditText) findViewById(R.id.search_et_input);
        ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing through the icon also passes through here, so the icon hides and the
                // listener receives an empty string.
                ivDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchViewListener.onRefreshAutoComplete(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchViewListener.onSearch(etInput.getText().toString());
                    // Returning true consumes only the search action; other editor actions fall
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting an empty string fires onTextChanged, which does the hiding and the
                // notifying.
                etInput.setText("");
            }
        });
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }
}
