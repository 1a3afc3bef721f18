/*
 * Shows a bottom-anchored dialog with a message and two buttons whose click handlers receive the
 * dialog, so the caller decides whether to dismiss it.
 */
package com.mivaro.module.res

import android.app.Dialog
import android.content.Context
import android.mivaro.module.R
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/**
 * 底部权限说明弹窗：说明文字与两个按钮，按钮把弹窗交给各自的回调。
 */
class BottomPermissionDialog(context: Context) : Dialog(context) {

    fun showDialog(
        content: String,
        positive: String,
        negative: String,
        onPositive: (BottomPermissionDialog) -> Unit,
        onNegative: (BottomPermissionDialog) -> Unit,
    ) {
        // The layout is inflated on every call, so calling showDialog again replaces the views and
        // their listeners.
        setContentView(R.layout.dialog_bottom_permission)
        findViewById<TextView>(R.id.tv_permission_content)!!.text = content
        findViewById<TextView>(R.id.btn_permission_positive)!!.apply {
            text = positive
            setOnClickListener { onPositive(this@BottomPermissionDialog) }
        }
        findViewById<TextView>(R.id.btn_permission_negative)!!.apply {
            text = negative
            setOnClickListener { onNegative(this@BottomPermissionDialog) }
        }
        show()
        // Anchors the window to the bottom at full width and content height; without a window the
        // dialog keeps its default placement.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
