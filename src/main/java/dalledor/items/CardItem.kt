package dalledor.items

import app.ads.AdItemProvider

class CardItem protected constructor() : AdItemProvider(0)
