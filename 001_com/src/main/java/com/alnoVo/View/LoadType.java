package com.alnoVo.View;

/** Why a list page is requested: the first load, loading one more page, or a pull-to-refresh. */
public enum LoadType {
	INIT_LIST, LOAD, REFRESH
}
