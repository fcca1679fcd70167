// Stand-in for the newchart fork's label formatter (obfuscated h.f.a.c.f_2): text of an index
// label value.
package h.f.a.c;

public interface f_2 {
    String a(float value, com.newchart.charting.data.Entry entry, h.f.a.h.f_2 viewPortHandler);
}
