package dalledor.items

import setting.SettingItem as AdItemProvider

class CardItem protected constructor() : AdItemProvider(0)
