/*
 * Wraps a function of one nullable value as an Observer, forwarding each onChanged value to it and
 * taking equality and hash from that function.
 */
package com.welririo.alpha.pro.activities

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数包装为 Observer，按被包装的函数判断相等。
 */
internal class PubgDiyEditorActivityObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Matches only another Observer that is also a FunctionAdapter, with an equal delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
