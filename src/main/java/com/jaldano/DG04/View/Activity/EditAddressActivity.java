/*
 * Reuses the whole edit flow of EditAgeActivity and changes only its key, layout, input, title and
 * result code.
 */
package com.jaldano.DG04.View.Activity;

import com.jaldano.DG04.R;

/**
 * 修改地址: 与修改年龄同样的流程
 */
public class EditAddressActivity extends EditAgeActivity {
    /**
     * This body runs after the parent's field initializers and before onCreate, so these values
     * replace the age settings in time.
     */
    public EditAddressActivity() {
        mKey = "address";
        mLayout = R.layout.activity_edit_address;
        mInputId = R.id.new_address;
        mTitle = R.string.edit_address;
        mResultCode = 44;
    }
}
