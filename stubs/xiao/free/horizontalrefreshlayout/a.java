// Stand-in for HorizontalRefreshLayout: RefreshCallBack under its obfuscated name (a): a() is called
// when the header at the end (right, position 1) is released, b() for the one at the start (left, 0).
package xiao.free.horizontalrefreshlayout;

public interface a {
    void a();

    void b();
}
