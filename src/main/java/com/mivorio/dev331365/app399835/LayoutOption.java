/*
 * Enumerates the content layout choices taken by ActivityLifecycleHelper.setupContentLayout.
 */
package com.mivorio.dev331365.app399835;

public enum LayoutOption {
	NONE
}
