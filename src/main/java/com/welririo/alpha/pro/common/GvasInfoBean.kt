/*
 * Pairs a JSON header with named property groups, each nested three string-keyed map levels deep.
 */
package com.welririo.alpha.pro.common

import java.util.HashMap

import org.json.JSONObject

data class GvasInfoBean(val header: JSONObject, val root: HashMap<String, PropertiesBean>) {
    data class PropertiesBean(val properties: HashMap<String, HashMap<String, HashMap<String, String>>>)
}
