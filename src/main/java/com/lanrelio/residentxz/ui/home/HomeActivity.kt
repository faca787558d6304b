/*
 * Hosts the app's four main screens in a ViewPager driven by a bottom tab bar, and on first use
 * holds the app behind an agreement dialog. initData builds the tabs and pages, then shows the
 * dialog unless the "isagree" preference holds "1"; agreeing stores "1" and closes it, while
 * cancelling ends the process. The dialog text is read from the yszc.txt asset, and two character
 * ranges of it become blue links that open WebActivity. Every onResume also runs an update check.
 */
package com.lanrelio.residentxz.ui.home

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference
import com.lanrelio.residentxz.ui.home.adapter.FragmentAdapter
import com.lanrelio.residentxz.ui.home.fragment.EvaluationFragment
import com.lanrelio.residentxz.ui.home.fragment.HomeFragment
import com.lanrelio.residentxz.ui.home.fragment.MyFragment
import com.lanrelio.residentxz.ui.home.fragment.NursingFragment
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.utils.UpdateController
import com.lanrelio.residentxz.widget.NoTouchViewPager
import com.lanrelio.residentxz.widget.btmnav.BottomNavigation
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

class HomeActivity : BaseActivity() {
    private lateinit var mFragmentAdapter: FragmentAdapter
    private var xml: XmlPerference? = null

    override fun initData() {
        setupNavigationBottomBar()
        xml = XmlPerference.getInstance(this.applicationContext)
        val value: String = xml!!.getKeyStringValue("isagree", "")
        if (value != "1") {
            toastyszc()
        }
    }

    /**
     * The order of fragments must match the order of the addTab calls in setupNavigationBottomBar,
     * since tab index i selects page i.
     */
    var mFragmentList: ArrayList<Fragment>? = ArrayList()


    /**
     * 初始化底部导航栏
     */
    private fun setupNavigationBottomBar() {
        // Returns early when the layout has no bottom bar, leaving the pager without an adapter.
        if (findViewById<BottomNavigation>(R.id.navigation_bottom_bar_home) == null) return
        val defaultColor = resources.getColor(R.color.gray_translucent_50)
        val checkedColor = resources.getColor(R.color.my_green)
        findViewById<BottomNavigation>(R.id.navigation_bottom_bar_home).addTab(R.mipmap.ic_tab_home_def, R.mipmap.ic_tab_home_checked, defaultColor, checkedColor, "首页")
                .addTab(R.mipmap.ic_tab_online_def, R.mipmap.ic_tab_online_checked, defaultColor, checkedColor, "评估服务")
                .addTab(R.mipmap.ic_tab_medical_def, R.mipmap.ic_tab_medical_checked, defaultColor, checkedColor, "护理服务")
                .addTab(R.mipmap.ic_tab_mine_def, R.mipmap.ic_tab_mine_checked, defaultColor, checkedColor, "我的")
        mFragmentList!!.add(HomeFragment())
        mFragmentList!!.add(EvaluationFragment())
        mFragmentList!!.add(NursingFragment())
        mFragmentList!!.add(MyFragment())
        mFragmentAdapter = FragmentAdapter(supportFragmentManager, mFragmentList!!)
        val viewPager= findViewById<NoTouchViewPager>(R.id.view_pager_home)
        viewPager!!.adapter = mFragmentAdapter
        // A limit equal to the page count, here 4, keeps every fragment alive rather than
        // recreating it when tabs switch.
        viewPager.offscreenPageLimit = mFragmentList!!.size


        findViewById<BottomNavigation>(R.id.navigation_bottom_bar_home).setupWithViewPager(findViewById<NoTouchViewPager>(R.id.view_pager_home))
         var navigation=findViewById<BottomNavigation>(R.id.navigation_bottom_bar_home)
        // Marks the tab matching the pager's current page, which is page 0 on first setup.
        navigation.setCheckedTab(viewPager.currentItem)
         }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first launch, so returning to the activity repeats
        // the check.
        checkVersion()
    }
    fun checkVersion(){//应用升级
        //判断是否有版本更新
        UpdateController(this).checkUpdateInfo(false)

    }
    fun toastyszc(){
        val s=initAssets("yszc.txt")
        val context=this
        val view= LayoutInflater.from(context).inflate(R.layout.dialog_xieyi_yinsi_style,null)
        val contentText= view.findViewById<View>(R.id.tv_content) as TextView
        val builder=SpannableStringBuilder()
        builder.append(s)
        // The span offsets count characters of the text from getString, where each line ends in
        // "\n"; the text must be at least 155 characters long or setSpan throws an
        // IndexOutOfBoundsException.
        builder.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                val intent=Intent()
                intent.setClass(this@HomeActivity,WebActivity::class.java)
                intent.putExtra("url","http://203.0.113.10:5160/xzchx/html/yszc.html")
                intent.putExtra("title","隐私政策")
                startActivity(intent)

            }
        },144,148,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                val intent=Intent()
                intent.setClass(this@HomeActivity,WebActivity::class.java)
                intent.putExtra("url","http://203.0.113.10:5160/xzchx/html/yhxy.html")
                intent.putExtra("title","用户协议")
                startActivity(intent)

            }
        },151,155,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentText.setText(builder)
        val span=ForegroundColorSpan(Color.parseColor("#0000FF"))
        val span1=ForegroundColorSpan(Color.parseColor("#0000FF"))
        builder.setSpan(span,144,148,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(span1,151,155,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // render but do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance())
        contentText.text=builder

        // Not cancelable, so back presses and outside taps cannot dismiss it; only the two buttons
        // close it.
        val dialog=AlertDialog.Builder(context).setView(view)
                .setCancelable(false)
                .show()

        // Fallback size for API levels below 17, where getRealMetrics is unavailable.
        var mScreenWidth = 600;
        var mScreenHeight = 800;
        val dm = DisplayMetrics();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            windowManager.defaultDisplay.getRealMetrics(dm)
            mScreenWidth = dm.widthPixels
            mScreenHeight = dm.heightPixels
        }
        val window=dialog.window!!
        val params=window.attributes
        // Example: a 1080x2340 screen gives a 720x1014 dialog, and the 600x800 fallback gives
        // 400x346 because integer division truncates 346.67.
        params.width=mScreenWidth*2/3
        params.height=mScreenHeight*13/30
        window.attributes=params
        // Removes the default dialog background behind the inflated layout.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        (view.findViewById<View>(R.id.tv_cancle) as Button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //退出app
                System.exit(0)

            }

        })
        (view.findViewById<View>(R.id.tv_agree) as Button).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Storing "1" is what makes initData skip this dialog on later launches.
                xml!!.saveKey("isagree","1")
                dialog.dismiss()
            }

        })

    }
    /**
     * On IOException the trace is printed and the initial result is returned, so the dialog still
     * opens.
     */
    fun initAssets( fileName:String):String{

        var inputStream:InputStream
        var result:String=""
        try {
             inputStream  = assets.open(fileName);
             result= getString(inputStream);

        }catch (e:IOException) {
             e.printStackTrace();
        }
        return result
    }
    fun getString(inputStream:InputStream):String{
        var inputStreamReader:InputStreamReader?= null;
        try {
         inputStreamReader = InputStreamReader(inputStream, "UTF-8");
        }  catch (e:UnsupportedEncodingException) {
            e.printStackTrace();
        }
        // Reads line by line and appends "\n" after every line, so "\r\n" endings become "\n" and
        // the result ends with a newline; for example "a\r\nb" becomes "a\nb\n".
        val reader = BufferedReader(inputStreamReader);
        val sb = StringBuffer("");
        var line:String? = null;
        try {
            line = reader.readLine();
            while (line!=null){
                sb.append(line);
                sb.append("\n");
                line = reader.readLine();
            }
            reader.close();
        }  catch ( e:IOException) {
            e.printStackTrace();
        }

        return sb.toString()
    }
    override fun layout(): Int = R.layout.activity_home
}
