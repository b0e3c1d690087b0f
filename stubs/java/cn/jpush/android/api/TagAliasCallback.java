// Stand-in for the push SDK (its service cannot be reached here): the alias/tags result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	/** code 0 is success; the alias and tags are those that were set. */
	void gotResult(int code, String alias, Set<String> tags);
}
