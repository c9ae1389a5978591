/*
 * Adapter that implements the measurement interface `zzkk` by forwarding each call to the wrapped
 * `zzdq` and returning its result unchanged. It holds no state of its own besides that reference.
 * Every return value and side effect comes from the delegate.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzir;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzkk;

import java.util.List;
import java.util.Map;

/**
 * Delegación pura a {@code zzdq}.
 */
public final class MeasurementDelegate implements zzkk {

    /**
     * Set once in the constructor; every method reads it without a null check, so a null delegate
     * fails on the first call.
     */
    public final zzdq delegate;

    public MeasurementDelegate(zzdq delegate) {
        this.delegate = delegate;
    }

    @Override
    public long zzf() {
        // The names do not line up: this `zzf` forwards to the delegate's `zza`, so the pairing
        // must be kept if either side changes.
        return delegate.zza();
    }

    @Override
    public List zza(String first, String second) {
        return delegate.zza(first, second);
    }

    @Override
    public void zza(zzir zzir) {
        delegate.zza(zzir);
    }

    @Override
    public void zza(zziu zziu) {
        delegate.zza(zziu);
    }

    @Override
    public void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public void zza(String first, String second, Bundle bundle) {
        delegate.zza(first, second, bundle);
    }

    @Override
    public String zzg() {
        // `zzg` through `zzj` each forward to the delegate method one letter earlier, `zzf`
        // through `zzi`.
        return delegate.zzf();
    }

    @Override
    public String zzh() {
        return delegate.zzg();
    }

    @Override
    public String zzi() {
        return delegate.zzh();
    }

    @Override
    public String zzj() {
        return delegate.zzi();
    }

    @Override
    public void zza(String first, String second, Bundle bundle, long time) {
        delegate.zza(first, second, bundle, time);
    }

    @Override
    public int zza(String value) {
        return delegate.zza(value);
    }

    @Override
    public void zzb(String first, String second, Bundle bundle) {
        delegate.zzb(first, second, bundle);
    }

    @Override
    public Map zza(String first, String second, boolean flag) {
        return delegate.zza(first, second, flag);
    }

    @Override
    public void zzb(zziu zziu) {
        delegate.zzb(zziu);
    }

    @Override
    public void zzb(String value) {
        delegate.zzb(value);
    }

    @Override
    public Object zza(int index) {
        return delegate.zza(index);
    }

    @Override
    public void zzc(String value) {
        delegate.zzc(value);
    }
}
