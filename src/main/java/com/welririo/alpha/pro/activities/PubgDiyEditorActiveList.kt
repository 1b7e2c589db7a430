/*
 * Builds the option groups for the editor's active settings. Each group is a list of beans that
 * pair a display label with a code string, and each code string is one or more %HEAD_TYPE_INT%
 * key=value pieces joined by %SPLIT%. ConfigUtil.pubgPackageName is read each time invoke runs, so
 * every call reflects the current package.
 */
package com.welririo.alpha.pro.activities

import com.welririo.alpha.pro.common.PubgDiyEditorInfoBean
import com.welririo.alpha.pro.common.PubgGamePackageNames
import com.welririo.alpha.pro.utils.ConfigUtil

internal object PubgDiyEditorActiveList : () -> ArrayList<ArrayList<PubgDiyEditorInfoBean>> {

    override fun invoke(): ArrayList<ArrayList<PubgDiyEditorInfoBean>> {
        // A new list is returned on every call. For HPJY it holds one group (frame rate), and for
        // other packages it holds two (art quality first, then frame rate).
        val list = ArrayList<ArrayList<PubgDiyEditorInfoBean>>()

        //画质挡位
        if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) {
            // This is reached only when the package is not HPJY, and the six labels map in order
            // to ArtQuality 0 through 5.
            list.add(
                arrayListOf(
                    PubgDiyEditorInfoBean("超流畅", "%HEAD_TYPE_INT%ArtQuality=0"),
                    PubgDiyEditorInfoBean("流畅", "%HEAD_TYPE_INT%ArtQuality=1"),
                    PubgDiyEditorInfoBean("均衡", "%HEAD_TYPE_INT%ArtQuality=2"),
                    PubgDiyEditorInfoBean("高清", "%HEAD_TYPE_INT%ArtQuality=3"),
                    PubgDiyEditorInfoBean("HDR高清", "%HEAD_TYPE_INT%ArtQuality=4"),
                    PubgDiyEditorInfoBean("超高清", "%HEAD_TYPE_INT%ArtQuality=5")
                )
            )
        }

        //帧率
        list.add(
            arrayListOf(
                PubgDiyEditorInfoBean(
                    "低",
                    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) "%HEAD_TYPE_INT%FPSLevel=2%SPLIT%%HEAD_TYPE_INT%LobbyFPS=2%SPLIT%%HEAD_TYPE_INT%BattleFPS=2"
                    else "%HEAD_TYPE_INT%FPSLevel=2%SPLIT%%HEAD_TYPE_INT%FpsLevel_TA=2"
                ),
                PubgDiyEditorInfoBean(
                    "中",
                    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) "%HEAD_TYPE_INT%FPSLevel=3%SPLIT%%HEAD_TYPE_INT%LobbyFPS=3%SPLIT%%HEAD_TYPE_INT%BattleFPS=3"
                    else "%HEAD_TYPE_INT%FPSLevel=3%SPLIT%%HEAD_TYPE_INT%FpsLevel_TA=3"
                ),
                PubgDiyEditorInfoBean(
                    "高",
                    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) "%HEAD_TYPE_INT%FPSLevel=4%SPLIT%%HEAD_TYPE_INT%LobbyFPS=4%SPLIT%%HEAD_TYPE_INT%BattleFPS=4"
                    else "%HEAD_TYPE_INT%FPSLevel=4%SPLIT%%HEAD_TYPE_INT%FpsLevel_TA=4"
                ),
                PubgDiyEditorInfoBean(
                    "超高",
                    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) "%HEAD_TYPE_INT%FPSLevel=5%SPLIT%%HEAD_TYPE_INT%LobbyFPS=5%SPLIT%%HEAD_TYPE_INT%BattleFPS=5"
                    else "%HEAD_TYPE_INT%FPSLevel=5%SPLIT%%HEAD_TYPE_INT%FpsLevel_TA=5"
                ),
                PubgDiyEditorInfoBean(
                    "极限",
                    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) "%HEAD_TYPE_INT%FPSLevel=6%SPLIT%%HEAD_TYPE_INT%LobbyFPS=6%SPLIT%%HEAD_TYPE_INT%BattleFPS=6"
                    else "%HEAD_TYPE_INT%FPSLevel=6%SPLIT%%HEAD_TYPE_INT%FpsLevel_TA=6"
                ),
                PubgDiyEditorInfoBean(
                    "90",
                    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) "%HEAD_TYPE_INT%FPSLevel=7%SPLIT%%HEAD_TYPE_INT%LobbyFPS=7%SPLIT%%HEAD_TYPE_INT%BattleFPS=7"
                    else "%HEAD_TYPE_INT%FPSLevel=7%SPLIT%%HEAD_TYPE_INT%FpsLevel_TA=7"
                ),
                PubgDiyEditorInfoBean(
                    "120",
                    if (ConfigUtil.pubgPackageName != PubgGamePackageNames.HPJY) "%HEAD_TYPE_INT%FPSLevel=8%SPLIT%%HEAD_TYPE_INT%LobbyFPS=8%SPLIT%%HEAD_TYPE_INT%BattleFPS=8"
                    else "%HEAD_TYPE_INT%FPSLevel=8%SPLIT%%HEAD_TYPE_INT%FpsLevel_TA=8"
                )
            )
        )

        // The frame-rate group is added for every package, and its seven labels map to levels 2
        // through 8. Outside HPJY each level sets FPSLevel, LobbyFPS and BattleFPS, and under HPJY
        // it sets FPSLevel and FpsLevel_TA. The number of groups here equals the number of empty
        // placeholders that PubgDiyEditorActiveSaveList puts at the front for the same package.
        return list
    }
}
