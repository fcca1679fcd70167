package com.soltetec.newstar.module.dragon.list

/**
 * Posted when a dragon group changed elsewhere (e.g. the question flow built one); an open
 * DragonListActivity reloads its list.
 */
class DragonListRefreshEvent
