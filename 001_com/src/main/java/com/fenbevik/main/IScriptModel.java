package com.fenbevik.main;

import java.io.Serializable;

public interface IScriptModel extends Serializable {
	int getScriptId();
	
	boolean isNeedUpdate();
	
	String getSavePath();
	
	void setSavePath(String path);
	
	Object getScriptInfo();
	
	Object getNewScriptInfo();
	
	void setScriptInfo(Object info);

	void setNewScriptInfo(Object info);
}
