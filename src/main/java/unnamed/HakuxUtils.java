package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import com.velvanor.x1box.GameLibraryActivity;
import com.velvanor.x1box.MainActivity;
import com.velvanor.x1box.R;
import com.velvanor.x1box.hakux.HakuxCoreActivity;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLSocket;

public class HakuxUtils implements ProviderFactory, MenuCallback, Key {

  public static d70 d;

  public static y60 n;

  public static final HakuxUtils typeOne = new HakuxUtils(1);

  public static final HakuxUtils typeTwo = new HakuxUtils(2);

  public static final HakuxUtils typeThree = new HakuxUtils(3);

  public static final HakuxUtils typeFour = new HakuxUtils(4);

  public static final HakuxUtils typeFive = new HakuxUtils(5);

  public static final HakuxUtils typeSix = new HakuxUtils(6);

  public final int type;

  public static final HakuxUtils typeEight = new HakuxUtils(8);

  public static final HakuxUtils typeNine = new HakuxUtils(9);

  public static final HakuxUtils typeTen = new HakuxUtils(10);

  public static final HakuxUtils typeEleven = new HakuxUtils(11);

  public static final HakuxUtils typeTwelve = new HakuxUtils(12);

  public static final HakuxUtils typeFourteen = new HakuxUtils(14);

  public static final HakuxUtils typeFifteen = new HakuxUtils(15);

  public static final HakuxUtils typeSixteen = new HakuxUtils(16);

  public static final HakuxUtils typeSeventeen = new HakuxUtils(17);

  /** Key of the continuation interceptor element of a coroutine context */
  public static final HakuxUtils INTERCEPTOR_KEY = new HakuxUtils(13);

  public static final int[] EMPTY_INTS = new int[]{};

  /** Creation-extras keys of a view-model request: the Application, and the model's key. */
  public static final HakuxUtils applicationKey = new HakuxUtils(18);

  public static final HakuxUtils viewModelKey = new HakuxUtils(19);

  public HakuxUtils(int i) {
    this.type = i;
  }

  public static byte[] sha1(int[] iArr, byte[] bArr) {
    // The encoded length also counts one 64-byte block already absorbed into the state.
    long max = bArr.length + 64L;
    int floor = (bArr.length + 72) / 64 * 64;
    byte[] bArr2 = new byte[floor];
    ArrayUtils.copyInto(bArr, bArr2, 0, 0, 0, 14);
    bArr2[bArr.length] = -128;
    long bitLength = max * 8L;
    for (int i = 0; i < 8; i++) {
      bArr2[(floor - 1) - i] = (byte) (bitLength >>> (i * 8));
    }
    int s = RangeUtils.progressionLastElement(0, floor - 1, 64);
    if (s >= 0) {
      int i2 = 0;
      while (true) {
        iArr = sha1Block(iArr, bArr2, i2);
        if (i2 == s) {
          break;
        }
        i2 += 64;
      }
    }
    byte[] bArr4 = new byte[20];
    for (int i3 = 0; i3 < 20; i3++) {
      bArr4[i3] = (byte) (iArr[i3 / 4] >>> (24 - ((i3 % 4) * 8)));
    }
    return bArr4;
  }

  public static boolean hasRequiredFileAccess(GameLibraryActivity activity) {
    SharedPreferences sharedPreferences = activity.getSharedPreferences("", 0);
    List<UriPermission> persistedUriPermissions = activity.getContentResolver().getPersistedUriPermissions();
    ArrayList readable = new ArrayList();
    for (UriPermission permission : persistedUriPermissions) {
      if (permission.isReadPermission()) {
        readable.add(permission);
      }
    }
    ArrayList uris = new ArrayList(CollectionUtils.collectionSizeOrDefault(readable));
    for (Object next : readable) {
      uris.add(((UriPermission) next).getUri());
    }
    return hasRomAccess(sharedPreferences, uris, "", "")
        && hasRomAccess(sharedPreferences, uris, "flashPath", "flashUri")
        && hasRomAccess(sharedPreferences, uris, "", "");
  }

  public static final boolean hasRomAccess(SharedPreferences sharedPreferences, ArrayList arrayList, String str, String str2) {
    String string = sharedPreferences.getString(str, null);
    if (string != null && new File(string).isFile()) {
      return true;
    }
    String string2 = sharedPreferences.getString(str2, null);
    return string2 != null && arrayList.contains(Uri.parse(string2));
  }

  public static final pa newCipherSuite(HakuxUtils helper, String str) {
    pa cipherSuite = new pa(str);
    pa.d.put(str, cipherSuite);
    return cipherSuite;
  }

  public static final void scheduleTimeout(c7 timeout, long j, boolean z) {
    ReentrantLock lock = c7.h;
    lock.lock();
    try {
      if (c7.l == null) {
        c7.l = new c7();
        Thread watchdog = new z6("Okio Watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
      }
      long nanoTime = System.nanoTime();
      if (j != 0 && z) {
        timeout.g = Math.min(j, timeout.c() - nanoTime) + nanoTime;
      } else if (j != 0) {
        timeout.g = j + nanoTime;
      } else {
        if (!z) {
          throw new AssertionError();
        }
        timeout.g = timeout.c();
      }
      long j2 = timeout.g - nanoTime;
      c7 head = c7.l;
      // Insert in order of remaining time.
      while (true) {
        c7 next = head.f;
        if (next == null || j2 < next.g - nanoTime) {
          break;
        } else {
          head = next;
        }
      }
      timeout.f = head.f;
      head.f = timeout;
      if (head == c7.l) {
        c7.i.signal();
      }
    } finally {
      lock.unlock();
    }
  }

  public static final u90 stripResponseBody(u90 response) {
    if ((response != null ? response.g : null) != null) {
      t90 builder = response.c();
      builder.g = null;
      response = builder.a();
    }
    return response;
  }

  public static c7 awaitTimeout() throws InterruptedException {
    c7 head = c7.l;
    c7 node = head.f;
    if (node == null) {
      long nanoTime = System.nanoTime();
      c7.i.await(c7.j, TimeUnit.MILLISECONDS);
      c7 head2 = c7.l;
      c7 next = head2.f;
      if (next != null || System.nanoTime() - nanoTime < c7.k) {
        return null;
      }
      return c7.l;
    }
    long nanoTime2 = System.nanoTime();
    long j = node.g - nanoTime2;
    if (j > 0) {
      c7.i.await(j, TimeUnit.NANOSECONDS);
      return null;
    }
    c7 head3 = c7.l;
    head3.f = node.f;
    node.f = null;
    node.e = 2;
    return node;
  }

  public static List broadcastAddresses() throws UnknownHostException {
    Object result;
    try {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
      List interfaces = networkInterfaces != null ? Collections.list(networkInterfaces) : null;
      if (interfaces == null) {
        interfaces = EmptyList.INSTANCE;
      }
      ArrayList active = new ArrayList();
      for (Object next : interfaces) {
        NetworkInterface networkInterface = (NetworkInterface) next;
        if (networkInterface.isUp() && !networkInterface.isLoopback()) {
          active.add(next);
        }
      }
      ArrayList interfaceAddressList = new ArrayList();
      for (Object next : active) {
        List<InterfaceAddress> interfaceAddresses = ((NetworkInterface) next).getInterfaceAddresses();
        CollectionOpsKt.addAll(interfaceAddresses, interfaceAddressList);
      }
      ArrayList broadcasts = new ArrayList();
      for (Object next : interfaceAddressList) {
        InetAddress broadcast = ((InterfaceAddress) next).getBroadcast();
        if (broadcast != null) {
          broadcasts.add(broadcast);
        }
      }
      result = broadcasts;
    } catch (Throwable th) {
      result = new ResultFailure(th);
    }
    if (result instanceof ResultFailure) {
      result = EmptyList.INSTANCE;
    }
    List list = CollectionOpsKt.plus((List) result, InetAddress.getByName(""));
    return CollectionOpsKt.toList(new LinkedHashSet(list));
  }

  public static File findRomDirectory(Activity activity) {
    SharedPreferences preferences = activity.getSharedPreferences("", 0);
    String string2 = preferences.getString("flashPath", null);
    List candidates = ArrayUtils.filterNotNull(new File[]{string2 != null ? new File(string2).getParentFile() : null, new File(activity.getFilesDir(), "chihiro-roms")});
    for (Object next : candidates) {
      File file = (File) next;
      if (new File(file, "").isFile()) {
        return file;
      }
    }
    return null;
  }

  public static int[] sha1Block(int[] iArr, byte[] bArr, int i) {
    int[] words = new int[80];
    for (int i4 = 0; i4 < 16; i4++) {
      int i5 = i + (i4 * 4);
      words[i4] = ((bArr[i5] & 0xFF) << 24) | ((bArr[i5 + 1] & 0xFF) << 16) | ((bArr[i5 + 2] & 0xFF) << 8) | (bArr[i5 + 3] & 0xFF);
    }
    for (int i2 = 16; i2 < 80; i2++) {
      words[i2] = Integer.rotateLeft(words[i2 - 3] ^ words[i2 - 8] ^ words[i2 - 14] ^ words[i2 - 16], 1);
    }
    int a = iArr[0];
    int b = iArr[1];
    int c = iArr[2];
    int d = iArr[3];
    int e = iArr[4];
    for (int i7 = 0; i7 < 80; i7++) {
      int f;
      int k;
      if (i7 < 20) {
        f = (b & c) | (~b & d);
        k = 1518500249;
      } else if (i7 < 40) {
        f = b ^ c ^ d;
        k = 1859775393;
      } else if (i7 < 60) {
        f = ((c | d) & b) | (c & d);
        k = -1894007588;
      } else {
        f = b ^ c ^ d;
        k = -899497514;
      }
      int temp = words[i7] + (Integer.rotateLeft(a, 5) + f + e + k);
      int rotated = Integer.rotateLeft(b, 30);
      b = a;
      a = temp;
      e = d;
      d = c;
      c = rotated;
    }
    return new int[]{iArr[0] + a, iArr[1] + b, iArr[2] + c, iArr[3] + d, iArr[4] + e};
  }

  public static ByteSequence hexToBytes(String str) {
    if (str.length() % 2 != 0) {
      AppLog.illegalState("Unexpected hex string: ".concat(str));
      return null;
    }
    int iV = str.length() / 2;
    byte[] bArr = new byte[iV];
    for (int i = 0; i < iV; i++) {
      int pos = i * 2;
      int high = MathKt.hexDigitValue(str.charAt(pos)) << 4;
      bArr[i] = (byte) (MathKt.hexDigitValue(str.charAt(pos + 1)) + high);
    }
    return new ByteSequence(bArr);
  }

  /**
   * Where the LAN discovery request goes: the address of the setting
   * "setting_lan_discovery_address" (SettingsActivity loads it here) when one is set, else the
   * broadcast address of every active network interface.
   */
  public static volatile String lanDiscoveryAddress;

  public static List discoveryTargets() throws UnknownHostException {
    String target = lanDiscoveryAddress;
    if (target != null && !target.trim().isEmpty()) {
      return Collections.singletonList(InetAddress.getByName(target.trim()));
    }
    return broadcastAddresses();
  }

  public static List discoverLanHosts() {
    try {
      LinkedHashMap linkedHashMap = new LinkedHashMap();
      DatagramSocket socket = new DatagramSocket();
      try {
        socket.setBroadcast(true);
        byte[] bytes = "X1LAN-DISCOVER".getBytes(Charsets.UTF_8);
        for (InetAddress broadcast : (List<InetAddress>) discoveryTargets()) {
          try {
            socket.send(new DatagramPacket(bytes, bytes.length, broadcast, 9369));
          } catch (Throwable ignored) {
          }
        }
        // Collect replies for 1.5 seconds.
        long nanoTime = System.nanoTime() + 1500000000L;
        byte[] bArr = new byte[1024];
        while (true) {
          int iMax = (int) ((nanoTime - System.nanoTime()) / 1000000L);
          if (iMax <= 0) {
            break;
          }
          socket.setSoTimeout(iMax);
          DatagramPacket datagramPacket = new DatagramPacket(bArr, 1024);
          try {
            socket.receive(datagramPacket);
          } catch (SocketTimeoutException timeout) {
            break;
          }
          ConnectionItem reply = parseDiscoveryReply(datagramPacket);
          if (reply != null) {
            linkedHashMap.put(reply.key(), reply);
          }
        }
      } catch (Throwable th) {
        try {
          throw th;
        } finally {
          AppUtils.closeQuietly(socket, th);
        }
      }
      socket.close();
      Collection values = linkedHashMap.values();
      return CollectionOpsKt.toList(values);
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  public static File createEmptyDiscImage(Context context) {
    File file = new File(context.getFilesDir(), "hakux/empty-disc.iso");
    if (file.length() == 69632) {
      return file;
    }
    byte[] bArr = new byte[69632];
    byte[] bytes = "MICROSOFT*XBOX*MEDIA".getBytes(Charsets.US_ASCII);
    ArrayUtils.copyInto(bytes, bArr, 65536, 0, 0, 12);
    for (int i = 0; i < 4; i++) {
      bArr[65556 + i] = (byte) (33 >>> (i * 8));
    }
    for (int i2 = 0; i2 < 4; i2++) {
      bArr[65560 + i2] = (byte) (2048 >>> (i2 * 8));
    }
    ArrayUtils.copyInto(bytes, bArr, 67564, 0, 0, 12);
    Arrays.fill(bArr, 67584, 69632, (byte) -1);
    byte[] bytes2 = "".getBytes(Charsets.US_ASCII);
    Arrays.fill(bArr, 67584, 67598, (byte) 0);
    bArr[67596] = 32;
    bArr[67597] = (byte) bytes2.length;
    ArrayUtils.copyInto(bytes2, bArr, 67598, 0, 0, 12);
    File parentFile = file.getParentFile();
    if (parentFile != null) {
      parentFile.mkdirs();
    }
    FileUtils.writeBytes(file, bArr);
    return file;
  }

  public static ByteSequence encodeUtf8(String str) {
    byte[] bytes = str.getBytes(Charsets.UTF_8);
    ByteSequence byteString = new ByteSequence(bytes);
    byteString.utf8 = str;
    return byteString;
  }

  public static String lanEventMessage(Context context, int i, int i2, String str) {
    switch (i) {
      case 1:
        return i2 > 0 ? context.getString(R.string.lan_event_start_failed_port, Integer.valueOf(i2)) : context.getString(R.string.lan_event_start_failed);
      case 2:
        return context.getString(R.string.lan_event_host_unresolved, str);
      case 3:
        return context.getString(R.string.lan_event_connected);
      case 4:
        return context.getString(R.string.lan_event_connection_lost);
      case 5:
        return context.getString(R.string.lan_event_peer_joined, Integer.valueOf(i2 + 1));
      case 6:
        return context.getString(R.string.lan_event_peer_left, Integer.valueOf(i2 + 1));
      case 7:
        return context.getString(R.string.lan_event_duplicate_mac);
      case 8:
        List addresses = localIpv4Addresses();
        return addresses.isEmpty()
            ? context.getString(R.string.lan_event_hosting_no_ip)
            : context.getString(R.string.lan_event_hosting, CollectionOpsKt.joinToString(addresses, ", ", null, null, null, 62));
      case 9:
        return context.getString(R.string.lan_event_kai_connected);
      case 10:
        return context.getString(R.string.lan_event_kai_disconnected);
      case 11:
        return context.getString(R.string.lan_event_kai_no_engine);
      default:
        return null;
    }
  }

  public static GamepadButton keyCodeToButton(int i) {
    if (i == 4) {
      return GamepadButton.BACK;
    }
    if (i == 82) {
      return GamepadButton.START;
    }
    switch (i) {
      case KeyEvent.KEYCODE_BUTTON_A /* 96 */:
        return GamepadButton.SOUTH;
      case KeyEvent.KEYCODE_BUTTON_B /* 97 */:
        return GamepadButton.EAST;
      case KeyEvent.KEYCODE_BUTTON_L1 /* 102 */:
        return GamepadButton.LEFT_SHOULDER;
      case KeyEvent.KEYCODE_BUTTON_X /* 99 */:
        return GamepadButton.WEST;
      case KeyEvent.KEYCODE_BUTTON_Y /* 100 */:
        return GamepadButton.NORTH;
      case KeyEvent.KEYCODE_BUTTON_R1 /* 103 */:
        return GamepadButton.RIGHT_SHOULDER;
      case KeyEvent.KEYCODE_BUTTON_L2 /* 104 */:
        return GamepadButton.LEFT_TRIGGER;
      case KeyEvent.KEYCODE_BUTTON_R2 /* 105 */:
        return GamepadButton.RIGHT_TRIGGER;
      case KeyEvent.KEYCODE_BUTTON_THUMBL /* 106 */:
        return GamepadButton.LEFT_STICK;
      case KeyEvent.KEYCODE_BUTTON_THUMBR /* 107 */:
        return GamepadButton.RIGHT_STICK;
      case KeyEvent.KEYCODE_BUTTON_START /* 108 */:
        return GamepadButton.START;
      case KeyEvent.KEYCODE_BUTTON_SELECT /* 109 */:
        return GamepadButton.BACK;
      case KeyEvent.KEYCODE_BUTTON_MODE /* 110 */:
        return GamepadButton.GUIDE;
      default:
        switch (i) {
          case KeyEvent.KEYCODE_DPAD_UP /* 19 */:
            return GamepadButton.DPAD_UP;
          case KeyEvent.KEYCODE_DPAD_DOWN /* 20 */:
            return GamepadButton.DPAD_DOWN;
          case KeyEvent.KEYCODE_DPAD_LEFT /* 21 */:
            return GamepadButton.DPAD_LEFT;
          case KeyEvent.KEYCODE_DPAD_RIGHT /* 22 */:
            return GamepadButton.DPAD_RIGHT;
          default:
            return null;
        }
    }
  }

  public static boolean deleteComposing(android.view.inputmethod.InputConnection connect, Editable editable, int i, int i2, boolean z) {
    int start;
    int end;
    if (editable == null || i < 0 || i2 < 0) {
      return false;
    }
    int selectionStart = Selection.getSelectionStart(editable);
    int selectionEnd = Selection.getSelectionEnd(editable);
    if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
      return false;
    }
    if (z) {
      // Walk back by code points; an unpaired surrogate gives -1.
      int iMax = Math.max(i, 0);
      int length = editable.length();
      start = selectionStart;
      if (start < 0 || length < start || iMax < 0) {
        start = -1;
      } else {
        boolean waitingForHigh = false;
        while (iMax != 0) {
          start--;
          if (start < 0) {
            start = waitingForHigh ? -1 : 0;
            break;
          }
          char ch = editable.charAt(start);
          if (waitingForHigh) {
            if (!Character.isHighSurrogate(ch)) {
              start = -1;
              break;
            }
            iMax--;
            waitingForHigh = false;
          } else if (!Character.isSurrogate(ch)) {
            iMax--;
          } else if (Character.isHighSurrogate(ch)) {
            start = -1;
            break;
          } else {
            waitingForHigh = true;
          }
        }
      }
      // Walk forward by code points; an unpaired surrogate gives -1.
      int iMax2 = Math.max(i2, 0);
      int length2 = editable.length();
      end = selectionEnd;
      if (end < 0 || length2 < end || iMax2 < 0) {
        end = -1;
      } else {
        boolean waitingForLow = false;
        while (iMax2 != 0) {
          if (end >= length2) {
            end = waitingForLow ? -1 : length2;
            break;
          }
          char ch = editable.charAt(end);
          if (waitingForLow) {
            if (!Character.isLowSurrogate(ch)) {
              end = -1;
              break;
            }
            iMax2--;
            end++;
            waitingForLow = false;
          } else if (!Character.isSurrogate(ch)) {
            iMax2--;
            end++;
          } else if (Character.isLowSurrogate(ch)) {
            end = -1;
            break;
          } else {
            end++;
            waitingForLow = true;
          }
        }
      }
      if (start == -1 || end == -1) {
        return false;
      }
    } else {
      start = Math.max(selectionStart - i, 0);
      end = Math.min(selectionEnd + i2, editable.length());
    }
    android.text.style.ReplacementSpan[] spans = editable.getSpans(start, end, android.text.style.ReplacementSpan.class);
    if (spans == null || spans.length == 0) {
      return false;
    }
    for (android.text.style.ReplacementSpan span : spans) {
      int spanStart = editable.getSpanStart(span);
      int spanEnd = editable.getSpanEnd(span);
      start = Math.min(spanStart, start);
      end = Math.max(spanEnd, end);
    }
    int iMax3 = Math.max(start, 0);
    int iMin2 = Math.min(end, editable.length());
    connect.beginBatchEdit();
    editable.delete(iMax3, iMin2);
    connect.endBatchEdit();
    return true;
  }

  public static byte[] hmacSha1(byte[] bArr, byte[] bArr2, int i, int i2) throws NoSuchAlgorithmException {
    MessageDigest instance = MessageDigest.getInstance("SHA-1");
    byte[] bArrHmacPad = AppUtils.hmacPad(92, bArr);
    instance.update(AppUtils.hmacPad(54, bArr));
    if (i2 > 0) {
      instance.update(bArr2, i, i2);
    }
    byte[] bArrDigest = instance.digest();
    MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
    messageDigest.update(bArrHmacPad);
    messageDigest.update(bArrDigest);
    byte[] bArrDigest2 = messageDigest.digest();
    return bArrDigest2;
  }

  public static boolean isEndToEndHeader(String str) {
    return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
  }

  /**
   * Starts the game on the hakuX core, whose own process runs it, and ends this process a second
   * later; a game marked "always use xemu" (the core's fatal-error dialog) starts on the xemu
   * screen instead, with the same extras, in this process, which then stays.
   */
  private static void startCore(Activity activity, Intent intent) {
    SharedPreferences prefs = activity.getSharedPreferences("x1box_prefs", 0);
    boolean xemu = prefs.getBoolean("always_xemu:" + prefs.getString("last_game_relative_path", null), false);
    activity.startActivity(xemu ? intent.setClass(activity, MainActivity.class) : intent);
    activity.finish();
    if (!xemu) {
      new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(0), 1000L);
    }
  }

  public static void launchHakux(Activity activity, String str, String str2) {
    Intent intent = new Intent(activity, HakuxCoreActivity.class)
        .putExtra("", str);
    if (str2 != null) {
      intent.putExtra("loadstate", str2);
    }
    byte[] magic = XboxMediaParser.xboxMediaMagic;
    Uri uri = Uri.parse(str);
    if (Assertions.areEqual(XboxMediaParser.openImageSource(activity, uri, new MappingFunction(26)), Boolean.TRUE)) {
      String str3 = Uri.parse(str).getLastPathSegment();
      if (str3 == null) {
        str3 = "disc";
      }
      String strW0 = StringUtils.substringAfterLast(str3, '/', str3);
      String strY0 = StringUtils.substringBeforeLast(strW0, '.', strW0);
      File romDir = findRomDirectory(activity);
      String str4 = romDir == null ? null : romDir.getAbsolutePath();
      if (str4 == null) {
        str4 = "";
      }
      intent.putExtra("chihiroRoms", str4);
      File file = new File(activity.getFilesDir(), "hakux/chihiro-saves/" + strY0 + "");
      File parentFile = file.getParentFile();
      if (parentFile != null) {
        parentFile.mkdirs();
      }
      intent.putExtra("chihiroSave", file.getAbsolutePath());
    }
    startCore(activity, intent);
  }

  public static boolean launchFromBootId(Activity activity, File file, String str) {
    Object objA;
    try {
      objA = FileUtils.readBytes(new File(file, "boot.id"));
    } catch (Throwable th) {
      objA = new ResultFailure(th);
    }
    List list2 = null;
    if (objA instanceof ResultFailure) {
      objA = null;
    }
    byte[] bArr = (byte[]) objA;
    if (bArr != null) {
      if (bArr.length < 36 || !new String(bArr, 0, 4, Charsets.US_ASCII).equals("BTID") || !new String(bArr, 32, 4, Charsets.US_ASCII).equals("")) {
        bArr = null;
      }
    }
    if (bArr != null) {
      int iMin = Math.min(bArr.length, 224);
      StringBuilder sb = new StringBuilder();
      for (int i = 160; i < iMin; i++) {
        int i2 = bArr[i] & 255;
        if (i2 == 0) {
          break;
        }
        if (i2 >= 32 && i2 <= 126) {
          sb.append((char) i2);
        }
      }
      String string2 = StringUtils.trim(sb.toString()).toString();
      if (string2.length() == 0) {
        string2 = null;
      }
      if (string2 != null) {
        List listT0 = StringUtils.split(string2, new char[]{}, 6);
        ArrayList nonEmpty = new ArrayList();
        for (Object next : listT0) {
          if (((String) next).length() > 0) {
            nonEmpty.add(next);
          }
        }
        list2 = nonEmpty;
      }
    }
    if (list2 == null) {
      list2 = EmptyList.INSTANCE;
    }
    // Follow the path segments from the boot record.
    Iterator it = list2.iterator();
    File file2 = file;
    while (it.hasNext()) {
      String str2 = (String) it.next();
      File[] fileArrListFiles = file2 != null ? file2.listFiles() : null;
      if (fileArrListFiles == null) {
        fileArrListFiles = new File[0];
      }
      int length = fileArrListFiles.length;
      int i3 = 0;
      while (true) {
        if (i3 >= length) {
          file2 = null;
          break;
        }
        file2 = fileArrListFiles[i3];
        if (StringMatchKt.equalsText(file2.getName(), str2)) {
          break;
        }
        i3++;
      }
    }
    String name = null;
    if (list2.isEmpty() || file2 == null || !file2.isFile()) {
      String strD = MathKt.bootFileName(bArr);
      File[] children = file.listFiles();
      if (children == null) {
        children = new File[0];
      }
      ArrayList arrayList = new ArrayList();
      for (File file4 : children) {
        if (file4.isFile()) {
          arrayList.add(file4);
        }
      }
      File match = null;
      for (Object next : arrayList) {
        File file5 = (File) next;
        if (strD != null && StringMatchKt.equalsText(file5.getName(), strD)) {
          match = file5;
          break;
        }
      }
      if (match == null) {
        for (Object next2 : arrayList) {
          if (StringMatchKt.endsWith(((File) next2).getName(), "", true)) {
            match = (File) next2;
            break;
          }
        }
      }
      if (match != null) {
        name = match.getName();
      }
    } else {
      String absolutePath = FileUtils.relativeTo(file2, file).getPath();
      name = absolutePath.replace('/', '\\');
    }
    String absolutePath2 = name;
    if (absolutePath2 == null) {
      return false;
    }
    String absolutePath3 = FileUtils.relativeTo(file, new File(activity.getFilesDir(), "hakux/hdd/Partition1")).getPath();
    String strReplace = absolutePath3.replace('/', '\\');
    Intent intent = new Intent(activity, HakuxCoreActivity.class)
        .putExtra("", Uri.fromFile(createEmptyDiscImage(activity)).toString())
        .putExtra("", "\\Device\\Harddisk0\\Partition1\\" + strReplace + "\\" + absolutePath2);
    File romDir = findRomDirectory(activity);
    String str3 = romDir == null ? null : romDir.getAbsolutePath();
    if (str3 == null) {
      str3 = "";
    }
    Intent intent2 = intent
        .putExtra("chihiroRoms", str3);
    File file9 = new File(activity.getFilesDir(), "hakux/chihiro-saves/" + file.getName() + "");
    File parentFile = file9.getParentFile();
    if (parentFile != null) {
      parentFile.mkdirs();
    }
    Intent intent3 = intent2.putExtra("chihiroSave", file9.getAbsolutePath());
    if (str != null) {
      intent3.putExtra("loadstate", str);
    }
    startCore(activity, intent3);
    return true;
  }

  public static List localIpv4Addresses() {
    Object objA;
    try {
      Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
      objA = networkInterfaceEnumeration != null ? Collections.list(networkInterfaceEnumeration) : null;
    } catch (Throwable th) {
      objA = new ResultFailure(th);
    }
    if (objA instanceof ResultFailure) {
      objA = null;
    }
    List interfaces = (List) objA;
    if (interfaces == null) {
      interfaces = EmptyList.INSTANCE;
    }
    ArrayList active = new ArrayList();
    for (Object next : interfaces) {
      NetworkInterface networkInterface = (NetworkInterface) next;
      Object objA2;
      try {
        objA2 = networkInterface.isUp() && !networkInterface.isLoopback();
      } catch (Throwable th2) {
        objA2 = new ResultFailure(th2);
      }
      if (objA2 instanceof ResultFailure) {
        objA2 = Boolean.FALSE;
      }
      if ((Boolean) objA2) {
        active.add(next);
      }
    }
    // Skip cellular interfaces.
    ArrayList named = new ArrayList();
    for (Object next : active) {
      NetworkInterface networkInterface2 = (NetworkInterface) next;
      String name = networkInterface2.getName();
      if (!StringMatchKt.startsWith(name, "rmnet", false)) {
        String name2 = networkInterface2.getName();
        if (StringMatchKt.startsWith(name2, "", false)) {
          continue;
        }
        named.add(next);
      }
    }
    ArrayList addresses = new ArrayList();
    for (Object next : named) {
      Enumeration<InetAddress> inetAddresses = ((NetworkInterface) next).getInetAddresses();
      List addressList = Collections.list(inetAddresses);
      CollectionOpsKt.addAll(addressList, addresses);
    }
    ArrayList ipv4 = new ArrayList();
    for (Object next : addresses) {
      if (next instanceof Inet4Address) {
        ipv4.add(next);
      }
    }
    ArrayList usable = new ArrayList();
    for (Object next : ipv4) {
      Inet4Address inetAddress = (Inet4Address) next;
      if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
        usable.add(next);
      }
    }
    ArrayList hostAddresses = new ArrayList();
    for (Object item : usable) {
      String hostAddress = ((Inet4Address) item).getHostAddress();
      if (hostAddress != null) {
        hostAddresses.add(hostAddress);
      }
    }
    return CollectionOpsKt.toList(new LinkedHashSet(hostAddresses));
  }

  public static ConnectionItem parseDiscoveryReply(DatagramPacket datagramPacket) {
    byte[] bArrData = datagramPacket.getData();
    String strString = new String(bArrData, datagramPacket.getOffset(), datagramPacket.getLength(), Charsets.UTF_8);
    if (!StringMatchKt.startsWith(strString, "", false)) {
      return null;
    }
    List parts = StringUtils.split(StringUtils.removePrefix(strString, ""), new char[]{}, 6);
    String portStr = (String) CollectionOpsKt.getOrNull(parts, 0);
    if (portStr == null) {
      return null;
    }
    Integer numW = NumberParsing.toIntOrNull(portStr);
    if (numW == null) {
      return null;
    }
    int port = numW;
    InetAddress address = datagramPacket.getAddress();
    if (address == null) {
      return null;
    }
    String str = address.getHostAddress();
    if (str == null) {
      return null;
    }
    String name = (String) CollectionOpsKt.getOrNull(parts, 1);
    String str2 = name == null ? "" : name;
    String mac = (String) CollectionOpsKt.getOrNull(parts, 2);
    if (mac == null) {
      mac = "";
    }
    String modeStr = (String) CollectionOpsKt.getOrNull(parts, 3);
    Integer modeInt = modeStr == null ? null : NumberParsing.toIntOrNull(modeStr);
    return new ConnectionItem(str, port, str2, mac, modeInt == null ? 1 : modeInt);
  }

  public static byte[] rc4(byte[] bArr, byte[] bArr2, int i, int i2) {
    int i3 = i2;
    int[] state = new int[256];
    for (int i4 = 0; i4 < 256; i4++) {
      state[i4] = i4;
    }
    int i5 = 0;
    for (int offset = 0; offset < 256; offset++) {
      i5 = (i5 + state[offset] + (bArr[offset % bArr.length] & 255)) & 255;
      int j = state[offset];
      state[offset] = state[i5];
      state[i5] = j;
    }
    byte[] out = new byte[i3];
    int i6 = 0;
    int j2 = 0;
    for (int i7 = 0; i7 < i3; i7++) {
      i6 = (i6 + 1) & 255;
      int i8 = state[i6];
      j2 = (j2 + i8) & 255;
      state[i6] = state[j2];
      state[j2] = i8;
      byte dataByte = bArr2[i + i7];
      out[i7] = (byte) ((state[(state[i6] + i8) & 255] ^ dataByte));
    }
    return out;
  }

  @Override
  public void onCloseMenu(android.view.Menu menu, boolean z) {
  }

  @Override
  public boolean isSupported(SSLSocket sSLSocket) {
    return StringMatchKt.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
  }

  @Override
  public SslProvider createAdapter(SSLSocket sSLSocket) throws NoSuchMethodException {
    Class socketClass = sSLSocket.getClass();
    Class current = socketClass;
    while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
      current = current.getSuperclass();
      if (current == null) {
        throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
      }
    }
    return new y2(current);
  }

  public synchronized pa cipherSuiteForName(String str) {
    pa cipherSuite;
    LinkedHashMap map = pa.d;
    pa cipherSuite2 = (pa) map.get(str);
    if (cipherSuite2 != null) {
      return cipherSuite2;
    }
    // Fall back to the same suite under the other protocol prefix.
    if (StringMatchKt.startsWith(str, "TLS_", false)) {
      cipherSuite2 = (pa) map.get("SSL_".concat(str.substring(4)));
    } else if (StringMatchKt.startsWith(str, "SSL_", false)) {
      cipherSuite2 = (pa) map.get("TLS_".concat(str.substring(4)));
    } else {
      cipherSuite2 = (pa) map.get(str);
    }
    if (cipherSuite2 != null) {
      cipherSuite = cipherSuite2;
    } else {
      cipherSuite = new pa(str);
    }
    map.put(str, cipherSuite);
    return cipherSuite;
  }

  @Override
  public boolean onOpenSubMenu(android.view.Menu menu) {
    return false;
  }

  public String toString() {
    switch (this.type) {
      case 10:
        return "coil.request.NullRequestData";
      default:
        return super.toString();
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
