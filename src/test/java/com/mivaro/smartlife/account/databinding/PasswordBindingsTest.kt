/*
 * Checks that the view bindings for the password screens inflate their layouts, expose their views
 * and report a missing view by its resource name. It reads button texts, checks that a nested
 * input field holds its own binding, and inflates a field into a parent. Runs on SDK 35.
 */
package com.mivaro.smartlife.account.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PasswordBindingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun bindingsInflateTheirLayouts() {
        val modify = ActivityModifyPasswordBinding.inflate(inflater)
        assertEquals("Confirm", modify.btnConfirm.text.toString())
        // fieldNewPassword is a view with its own binding, and that binding's root sits directly
        // inside it.
        assertSame(modify.fieldNewPassword, modify.fieldNewPassword.binding.root.parent)
        val setting = ActivitySettingPasswordBinding.inflate(inflater)
        assertEquals("Submit", setting.btnCommit.text.toString())
        val parent = FrameLayout(context)
        // attachToParent is true, so the field's root is added to parent at once.
        val field = LayoutInputTextFieldBinding.inflate(inflater, parent, true)
        assertSame(parent, field.root.parent)
        // For this layout, contentRoot is the root view itself.
        assertSame(field.root, field.contentRoot)
    }

    @Test
    fun aMissingViewIsReportedByItsIdName() {
        // A bare LinearLayout lacks btn_commit, so bind throws.
        val message = runCatching { ActivitySettingPasswordBinding.bind(LinearLayout(context)) }
            .exceptionOrNull()!!.message!!
        // Only the end of the id name is checked, so the package prefix can vary.
        assertTrue(message, message.startsWith("Missing required view with ID: ") && message.endsWith(":id/btn_commit"))
    }
}
