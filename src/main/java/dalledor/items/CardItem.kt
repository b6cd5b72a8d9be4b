/*
 * Declares a settings item with no members that passes 0 to SettingItem.
 */
package dalledor.items

import setting.SettingItem

class CardItem protected constructor() : SettingItem(0)
