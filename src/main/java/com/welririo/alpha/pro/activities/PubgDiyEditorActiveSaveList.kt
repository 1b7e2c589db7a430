/*
 * Builds the initial save list for the active settings. Empty placeholders come first, then a
 * screen lightness default of 100, then eight gyroscope sensitivity pairs at 400, and each pair
 * sets the normal key and the firing key for one sight.
 */
package com.welririo.alpha.pro.activities

import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.utils.ConfigUtil

internal object PubgDiyEditorActiveSaveList : () -> ArrayList<String> {

    override fun invoke(): ArrayList<String> {
        // HPJY gets 10 slots and other packages get 11. After the nine fixed entries below, size -
        // 9 leaves 1 or 2 empty strings at the front, which matches the group count of
        // PubgDiyEditorActiveList.
        val size = if (ConfigUtil.pubgPackageName == PubgGamePackageNames.HPJY) 10 else 11
        val list = ArrayList<String>(size)

        //填充占位用的空字符串
        repeat(size - 9) { list.add("") }

        //添加主动配置选择的内容
        list.add("%HEAD_TYPE_FLOAT%ScreenLightness=100")

        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSenNoneSniperFP=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSenNoneSniperFp=400"
        )
        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSenShoulderTPP=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSenShoulderTPP=400"
        )
        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSenRedDotSniper=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSenRedDotSniper=400"
        )
        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSen2XSniper=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSen2XSniper=400"
        )
        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSen3XSniper=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSen3XSniper=400"
        )
        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSen4XSniper=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSen4XSniper=400"
        )
        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSen6XSniper=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSen6XSniper=400"
        )
        list.add(
            "%HEAD_TYPE_FLOAT%GyroscopeSen8XSniper=400%SPLIT%%HEAD_TYPE_FLOAT%FireGyroscopeSen8XSniper=400"
        )

        return list
    }
}
