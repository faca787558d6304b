/*
 * Shows a complaints-and-suggestions list screen with a back button and a right-hand button that
 * opens LeaveCommentsActivity. initData sets the titles, wires both buttons, attaches a vertical
 * RecyclerView with SuggestAdapter and fills it with two fixed strings.
 */
package com.lanrelio.residentxz.ui.suggestions

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.ui.suggestions.adapter.SuggestAdapter
import kotlinx.android.synthetic.main.ui_recycler_layout.*

class SuggestionsActivity : BaseActivity(), View.OnClickListener {

    private var mSuggestAdapter: SuggestAdapter? = null
    // initData appends to this list without clearing it, so each call adds two more entries.
    private var itemList = mutableListOf<String>()

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.tx_title_right -> {
                // No "suggestion" extra is passed, so the comment screen shows its feedback title.
                startActivity(Intent(this, LeaveCommentsActivity::class.java))
            }
        }
    }

    override fun layout(): Int {
        return R.layout.ui_recycler_layout
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        tx_title.text = "投诉建议"
        tx_title_right.text = "留言"

        img_back.setOnClickListener(this)
        tx_title_right.setOnClickListener(this)

        recycler_view.layoutManager = LinearLayoutManager(this)
        mSuggestAdapter = SuggestAdapter(activity, 0)
        recycler_view.adapter = mSuggestAdapter
        recycler_view.setShowLoadingView(true)

        // The range 0..1 is inclusive, so the loop adds "a0" and "a1".
        for (index in 0..1){
            itemList.add("a$index")
        }
        mSuggestAdapter!!.addDynamicVideo(itemList)
    }
}
