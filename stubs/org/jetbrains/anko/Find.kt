/*
 * Stand-in for Anko Commons (org.jetbrains.anko), which no registry here serves.
 * Only what the app calls: Activity.find<T>(id), the view lookup that casts to the wanted type.
 */
package org.jetbrains.anko

import android.app.Activity
import android.view.View

inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
