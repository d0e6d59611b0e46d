package app.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 弱引用多值 Map
 * <p>
 * 当 GC 回收某个 Value 对象后，对应的 WeakReference 会被移除；
 * 若某个 Key 下无任何存活 Value，则移除该 Key。
 *
 * @param <K> Key 类型
 * @param <V> Value 类型
 */
public class WeakListMap<K, V> {
    public Map<K, List<WeakReference<V>>> map = new HashMap<>();

    /**
     * 根据 Key 获取对应的所有存活 Value（自动过滤已被 GC 回收的引用）
     *
     * @param key 查找的 Key
     * @return 存活 Value 列表（空列表保证不返回 null）
     */
    public Collection<V> getValues(K key) {
        synchronized (this) {
            List<WeakReference<V>> list = map.get(key);
            if (list == null || list.isEmpty()) {
                return Collections.emptyList();
            }
            Iterator<WeakReference<V>> iterator = list.iterator();
            List<V> result = new ArrayList<>();
            while (iterator.hasNext()) {
                V item = iterator.next().get();
                if (item == null) {
                    // 引用已被 GC 回收，从列表中移除
                    iterator.remove();
                } else {
                    result.add(item);
                }
            }
            // 若没有存活的 Value，移除该 Key
            if (result.isEmpty()) {
                map.remove(key);
            }
            return result;
        }
    }

}
