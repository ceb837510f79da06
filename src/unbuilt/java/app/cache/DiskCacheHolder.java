/*
 * Pairs a t file system with a DiskLruCache2 built on the given directory, size limit and that
 * same file system; Companion holds one CacheBuilder.
 */
package app.cache;

import a.qe.am;
import a.qe.t;

public final class DiskCacheHolder {
  public static final CacheBuilder Companion;
  public final t fileSystem;
  public final DiskLruCache2 cache;

  static {
    Companion = new CacheBuilder();
  }

  public DiskCacheHolder(final am directory, final long maxSize,
      final t fileSystem) {
    this.fileSystem = fileSystem;
    this.cache = new DiskLruCache2(directory, maxSize, fileSystem);
  }
}
