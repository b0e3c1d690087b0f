// Stand-in for the push SDK (not served by any registry): the alias/tags result callback.
package cn.jpush.android.b;

import java.util.Set;

public interface h {
	/** code 0 is success; the alias and tags are those that were set. */
	void a(int code, String alias, Set<String> tags);
}
