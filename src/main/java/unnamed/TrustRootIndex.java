/*
 * Groups root certificates by subject so roots can be found by subject name; several roots with
 * one subject share a list in array order, and the map keeps insertion order.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * The trusted root certificates, indexed by subject.
 */
public final class TrustRootIndex {
    public final LinkedHashMap<X500Principal, List<X509Certificate>> subjectToCerts = new LinkedHashMap<>();

    public TrustRootIndex(X509Certificate[] roots) {
        for (X509Certificate root : roots) {
            subjectToCerts.computeIfAbsent(root.getSubjectX500Principal(), key -> new ArrayList<>()).add(root);
        }
    }
}
