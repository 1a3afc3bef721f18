package com.mivaro.smartlife.account.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.mivaro.smartlife.account.databinding.LayoutInputTextFieldBinding

/**
 * An input field of the account screens: the text, its country-code and verification-code parts,
 * the clear and show-password controls and an underline, from layout_input_text_field.
 */
class InputTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: LayoutInputTextFieldBinding =
        LayoutInputTextFieldBinding.inflate(LayoutInflater.from(context), this, true)
}
