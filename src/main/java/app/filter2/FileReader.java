/*
 * Lets callers fetch a named resource's raw bytes, adding a single byte-array read on top of
 * ResourceReader.
 */
package app.filter2;

/**
 * 按路径读取字节内容，读取不到时返回 null。
 */
public interface FileReader extends ResourceReader {
    byte[] read(String name);
}
