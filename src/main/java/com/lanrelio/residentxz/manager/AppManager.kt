/*
 * Tracks open activities on one process-wide stack held in the companion object, so every
 * AppManager reaches the same list. A lazily created shared instance is exposed through
 * appManager. Activities are pushed by addActivity; lookups read the stack, and the finish methods
 * remove entries and call finish on them. The stack stays null until the first addActivity, and
 * most other methods dereference it with !!, so addActivity must run first.
 */
package com.lanrelio.residentxz.manager

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

class AppManager {

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     *
     * @return Activity
     */
    fun currentActivity(): Activity? {
        var activity: Activity? = null
        if (null != activityStack && !activityStack!!.isEmpty()) {
            activity = activityStack!!.lastElement()
        }
        return activity
    }

    /**
     * 查找指定的activity
     */
    fun findActivity(cls: Class<*>): Activity? {
        var activity: Activity? = null
        // Returns the earliest pushed activity whose runtime class equals cls exactly; subclasses
        // do not match.
        for (aty in activityStack!!) {
            if (aty.javaClass == cls) {
                activity = aty
                break
            }
        }
        return activity
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    fun finishActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        val activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        if (null != activity) {
            // Removing before finish keeps the stack from still holding an activity that is being
            // finished.
            activityStack!!.remove(activity)
            activity.finish()
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        // 遍历副本，结束时会从堆栈中移除
        for (activity in activityStack!!.toList()) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 结束指定类名以外的所有Activity
     */
    fun finishOthersActivity(cls: Class<*>) {
        // 遍历副本，结束时会从堆栈中移除
        for (activity in activityStack!!.toList()) {
            if (activity.javaClass != cls) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        val size = activityStack!!.size
        for (i in 0 until size) {
            // Finishing here does not remove entries, so indexes stay valid for the whole loop;
            // clear afterwards empties the stack in one step.
            if (null != activityStack!![i]) {
                activityStack!![i].finish()
            }
        }
        activityStack!!.clear()
    }

    /**
     * 退出应用程序
     */
    fun AppExit(context: Context) {
        try {
            // Activities are finished first, then background processes of this package are killed,
            // then this process itself. System.exit also runs if any step throws.
            finishAllActivity()
            val activityMgr = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.killBackgroundProcesses(context.packageName)
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0)
        } catch (e: Exception) {
            System.exit(0)
        }

    }

    companion object {
        private var activityStack: Stack<Activity>? = null
        private var instance: AppManager? = null

        /**
         * 单一实例
         */
        val appManager: AppManager
            get() {
                if (instance == null) {
                    instance = AppManager()
                }
                return instance!!
            }
    }
}
