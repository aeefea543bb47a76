/*
 * Collects static helpers with distinct jobs: SHA-1, HMAC-SHA1, RC4 and hex/UTF-8 byte routines;
 * LAN host discovery over UDP with local address listing; a watchdog timeout queue; and launching
 * the hakuX core from a disc URI or from a game folder's boot.id. The timeout pair shares the
 * sorted list under AsyncTimeout.head, its lock and its condition: scheduleTimeout inserts under
 * the lock and signals, and awaitTimeout is called with that lock held to wait for and remove the
 * next due node. discoverLanHosts sends to the targets chosen by discoveryTargets and turns
 * replies into hosts with parseDiscoveryReply. launchHakux and launchFromBootId both build an
 * intent for HakuxCoreActivity, add ROM and save paths through findRomDirectory, and hand off to
 * startCore. Instances are constant objects that differ only in their type number and serve as
 * callbacks, keys and socket-provider factories.
 */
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

/**
 * Instances carry only a type number; the interface methods below ignore it, and toString alone
 * looks at it.
 */
public class HakuxUtils implements ProviderFactory, MenuCallback, Key {

  public static ImageLoader imageLoader;

  public static ImageLoaderFactory imageLoaderFactory;

  public static final HakuxUtils typeOne = new HakuxUtils(1);

  public static final HakuxUtils typeTwo = new HakuxUtils(2);

  public static final HakuxUtils typeThree = new HakuxUtils(3);

  public static final HakuxUtils typeFour = new HakuxUtils(4);

  public static final HakuxUtils typeFive = new HakuxUtils(5);

  public static final HakuxUtils typeSix = new HakuxUtils(6);

  /**
   * Set once by the constructor; in this class toString has a case only for 10.
   */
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

  /**
   * A shared zero-length array, so callers can use it instead of allocating a new empty array.
   */
  public static final int[] EMPTY_INTS = new int[]{};

  /** Creation-extras keys of a view-model request: the Application, and the model's key. */
  public static final HakuxUtils applicationKey = new HakuxUtils(18);

  public static final HakuxUtils viewModelKey = new HakuxUtils(19);

  public HakuxUtils(int type) {
    this.type = type;
  }

  /**
   * Finishes a SHA-1 whose state has already absorbed one 64-byte block: it pads data, runs
   * sha1Block over each 64-byte block in turn, and writes each of the five state words big-endian
   * into a 20-byte digest.
   */
  public static byte[] sha1(int[] state, byte[] data) {
    // The encoded length also counts one 64-byte block already absorbed into the state.
    long byteCount = data.length + 64L;
    // Rounds up to a whole number of blocks with room for the 0x80 byte and the 8-byte length; 55
    // bytes give 64, while 56 bytes give 128 because 56 + 1 + 8 exceeds 64.
    int paddedLength = (data.length + 72) / 64 * 64;
    byte[] padded = new byte[paddedLength];
    ArrayUtils.copyInto(data, padded, 0, 0, 0, 14);
    padded[data.length] = -128;
    long bitLength = byteCount * 8L;
    // The bit count goes big-endian into the last 8 bytes, lowest byte last.
    for (int i = 0; i < 8; i++) {
      padded[(paddedLength - 1) - i] = (byte) (bitLength >>> (i * 8));
    }
    // Offsets run in steps of 64 from 0 to lastBlock; each call replaces state with the returned
    // array rather than changing it in place.
    int lastBlock = RangeUtils.progressionLastElement(0, paddedLength - 1, 64);
    if (lastBlock >= 0) {
      int offset = 0;
      while (true) {
        state = sha1Block(state, padded, offset);
        if (offset == lastBlock) {
          break;
        }
        offset += 64;
      }
    }
    byte[] digest = new byte[20];
    for (int i = 0; i < 20; i++) {
      digest[i] = (byte) (state[i / 4] >>> (24 - ((i % 4) * 8)));
    }
    return digest;
  }

  /**
   * Gathers the URIs of persisted read grants and returns true only when all three hasRomAccess
   * checks pass.
   */
  public static boolean hasRequiredFileAccess(GameLibraryActivity activity) {
    SharedPreferences sharedPreferences = activity.getSharedPreferences("", Context.MODE_PRIVATE);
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
    // Short-circuits, so a failing first check skips the remaining lookups.
    return hasRomAccess(sharedPreferences, uris, "", "")
        && hasRomAccess(sharedPreferences, uris, "flashPath", "flashUri")
        && hasRomAccess(sharedPreferences, uris, "", "");
  }

  /**
   * Accepts a stored path that names an existing file first; failing that, the stored URI string
   * must parse to one of the granted URIs. A missing preference fails its branch.
   */
  public static final boolean hasRomAccess(SharedPreferences prefs, ArrayList grantedUris, String pathKey, String uriKey) {
    String path = prefs.getString(pathKey, null);
    if (path != null && new File(path).isFile()) {
      return true;
    }
    String uri = prefs.getString(uriKey, null);
    return uri != null && grantedUris.contains(Uri.parse(uri));
  }

  /**
   * Creates a suite and puts it in the shared INSTANCES map under its name, replacing any suite
   * already stored there.
   */
  public static final CipherSuite newCipherSuite(HakuxUtils helper, String javaName) {
    CipherSuite cipherSuite = new CipherSuite(javaName);
    CipherSuite.INSTANCES.put(javaName, cipherSuite);
    return cipherSuite;
  }

  /**
   * Computes when timeout fires and links it into the list under AsyncTimeout.head, keeping the
   * list ordered by time remaining.
   */
  public static final void scheduleTimeout(AsyncTimeout timeout, long timeoutNanos, boolean hasDeadline) {
    ReentrantLock lock = AsyncTimeout.lock;
    lock.lock();
    try {
      // The first schedule creates the sentinel head and starts the daemon watchdog thread; the
      // daemon flag keeps that thread from holding the process open.
      if (AsyncTimeout.head == null) {
        AsyncTimeout.head = new AsyncTimeout();
        Thread watchdog = new TimeoutWatchdog("Okio Watchdog");
        watchdog.setDaemon(true);
        watchdog.start();
      }
      long nanoTime = System.nanoTime();
      // With both a timeout and a deadline the earlier wins: a 5 s timeout and a deadline 2 s away
      // give now + 2 s. Having neither is an AssertionError.
      if (timeoutNanos != 0 && hasDeadline) {
        timeout.timeoutAt = Math.min(timeoutNanos, timeout.deadline() - nanoTime) + nanoTime;
      } else if (timeoutNanos != 0) {
        timeout.timeoutAt = timeoutNanos + nanoTime;
      } else {
        if (!hasDeadline) {
          throw new AssertionError();
        }
        timeout.timeoutAt = timeout.deadline();
      }
      long remainingNanos = timeout.timeoutAt - nanoTime;
      AsyncTimeout head = AsyncTimeout.head;
      // Insert in order of remaining time.
      while (true) {
        AsyncTimeout next = head.next;
        // Compares times relative to nanoTime rather than absolute values, so the order stays
        // right if System.nanoTime wraps past the long range.
        if (next == null || remainingNanos < next.timeoutAt - nanoTime) {
          break;
        } else {
          head = next;
        }
      }
      timeout.next = head.next;
      head.next = timeout;
      // Signals only when the new node went first, the one case where the watchdog's current wait
      // may be too long.
      if (head == AsyncTimeout.head) {
        AsyncTimeout.condition.signal();
      }
    } finally {
      lock.unlock();
    }
  }

  /**
   * Gives back a copy built without a body when the response has one; a null response or one
   * without a body comes back unchanged.
   */
  public static final Response stripResponseBody(Response response) {
    if ((response != null ? response.body : null) != null) {
      ResponseBuilder builder = response.newBuilder();
      builder.body = null;
      response = builder.build();
    }
    return response;
  }

  /**
   * Must run with AsyncTimeout.lock held, because Condition.await requires it. Returns null when
   * the caller should check again, the head sentinel when the queue stayed empty for the whole
   * idle timeout, or the first node once it is due, unlinked and with state set to 2.
   */
  public static AsyncTimeout awaitTimeout() throws InterruptedException {
    AsyncTimeout head = AsyncTimeout.head;
    AsyncTimeout node = head.next;
    // With nothing queued, waits up to the idle timeout; null results if a node arrived or the
    // wait ended early.
    if (node == null) {
      long nanoTime = System.nanoTime();
      AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
      AsyncTimeout next = AsyncTimeout.head.next;
      if (next != null || System.nanoTime() - nanoTime < AsyncTimeout.IDLE_TIMEOUT_NANOS) {
        return null;
      }
      return AsyncTimeout.head;
    }
    // A null return after a timed wait lets the caller loop and re-read the head, since the list
    // may have changed while the lock was released.
    long waitNanos = node.timeoutAt - System.nanoTime();
    if (waitNanos > 0) {
      AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
      return null;
    }
    AsyncTimeout.head.next = node.next;
    node.next = null;
    node.state = 2;
    return node;
  }

  /**
   * Lists the broadcast address of each interface that is up and not loopback. Any failure while
   * enumerating gives an empty list; one more address, resolved by name outside the try, is then
   * appended.
   */
  public static List broadcastAddresses() throws UnknownHostException {
    Object result;
    try {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
      // NetworkInterface.getNetworkInterfaces may return null, which is treated as no interfaces.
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
    // A LinkedHashSet drops duplicates but keeps first-seen order; an UnknownHostException from
    // this lookup reaches the caller.
    List list = CollectionOpsKt.plus((List) result, InetAddress.getByName(""));
    return CollectionOpsKt.toList(new LinkedHashSet(list));
  }

  /**
   * Tries the directory holding the stored flash file, then files/chihiro-roms, and returns the
   * first one that holds the expected file, or null.
   */
  public static File findRomDirectory(Activity activity) {
    SharedPreferences preferences = activity.getSharedPreferences("", Context.MODE_PRIVATE);
    String flashPath = preferences.getString("flashPath", null);
    List candidates = ArrayUtils.filterNotNull(new File[]{flashPath != null ? new File(flashPath).getParentFile() : null, new File(activity.getFilesDir(), "chihiro-roms")});
    for (Object next : candidates) {
      File file = (File) next;
      if (new File(file, "").isFile()) {
        return file;
      }
    }
    return null;
  }

  /**
   * One SHA-1 compression: the block at offset becomes 16 big-endian words, is expanded to 80, and
   * goes through 80 rounds whose function and constant change every 20 rounds. The result is
   * returned in a new array, leaving state untouched.
   */
  public static int[] sha1Block(int[] state, byte[] data, int offset) {
    int[] words = new int[80];
    for (int i = 0; i < 16; i++) {
      int index = offset + (i * 4);
      words[i] = ((data[index] & 0xFF) << 24) | ((data[index + 1] & 0xFF) << 16) | ((data[index + 2] & 0xFF) << 8) | (data[index + 3] & 0xFF);
    }
    for (int i = 16; i < 80; i++) {
      words[i] = Integer.rotateLeft(words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16], 1);
    }
    int a = state[0];
    int b = state[1];
    int c = state[2];
    int d = state[3];
    int e = state[4];
    // Each round shifts the working variables down one place; b rotated left by 30 becomes c.
    for (int round = 0; round < 80; round++) {
      int f;
      int k;
      if (round < 20) {
        f = (b & c) | (~b & d);
        k = 1518500249;
      } else if (round < 40) {
        f = b ^ c ^ d;
        k = 1859775393;
      } else if (round < 60) {
        f = ((c | d) & b) | (c & d);
        k = -1894007588;
      } else {
        f = b ^ c ^ d;
        k = -899497514;
      }
      int temp = words[round] + (Integer.rotateLeft(a, 5) + f + e + k);
      int rotated = Integer.rotateLeft(b, 30);
      b = a;
      a = temp;
      e = d;
      d = c;
      c = rotated;
    }
    return new int[]{state[0] + a, state[1] + b, state[2] + c, state[3] + d, state[4] + e};
  }

  /**
   * Turns each pair of characters into one byte, high nibble first, so "1f" gives 1 << 4 + 15 =
   * 31. An odd length is passed to AppLog.illegalState, and null is returned.
   */
  public static ByteSequence hexToBytes(String hex) {
    if (hex.length() % 2 != 0) {
      AppLog.illegalState("Unexpected hex string: ".concat(hex));
      return null;
    }
    int byteCount = hex.length() / 2;
    byte[] bytes = new byte[byteCount];
    for (int i = 0; i < byteCount; i++) {
      int pos = i * 2;
      int high = MathKt.hexDigitValue(hex.charAt(pos)) << 4;
      bytes[i] = (byte) (MathKt.hexDigitValue(hex.charAt(pos + 1)) + high);
    }
    return new ByteSequence(bytes);
  }

  /**
   * Where the LAN discovery request goes: the address of the setting
   * "setting_lan_discovery_address" (SettingsActivity loads it here) when one is set, else the
   * broadcast address of every active network interface.
   */
  public static volatile String lanDiscoveryAddress;

  /**
   * A blank or whitespace-only setting falls back to broadcast addresses; a set value is trimmed
   * and resolved, and a failed resolution throws UnknownHostException.
   */
  public static List discoveryTargets() throws UnknownHostException {
    String target = lanDiscoveryAddress;
    if (target != null && !target.trim().isEmpty()) {
      return Collections.singletonList(InetAddress.getByName(target.trim()));
    }
    return broadcastAddresses();
  }

  /**
   * Sends one discovery datagram to each target on UDP port 9369, then collects replies for 1.5
   * seconds. Replies are kept by their key, so a later reply from the same host replaces the
   * earlier one but keeps its first position in the list.
   */
  public static List discoverLanHosts() {
    try {
      LinkedHashMap hostsByKey = new LinkedHashMap();
      DatagramSocket socket = new DatagramSocket();
      try {
        socket.setBroadcast(true);
        byte[] bytes = "X1LAN-DISCOVER".getBytes(Charsets.UTF_8);
        // A failed send to one target is ignored so the others are still tried.
        for (InetAddress broadcast : (List<InetAddress>) discoveryTargets()) {
          try {
            socket.send(new DatagramPacket(bytes, bytes.length, broadcast, 9369));
          } catch (Throwable ignored) {
          }
        }
        // Collect replies for 1.5 seconds.
        long deadline = System.nanoTime() + 1500000000L;
        byte[] buffer = new byte[1024];
        while (true) {
          // Recomputes the time left on every pass and stops at zero or below, because
          // setSoTimeout(0) would mean waiting with no limit.
          int remainingMillis = (int) ((deadline - System.nanoTime()) / 1000000L);
          if (remainingMillis <= 0) {
            break;
          }
          socket.setSoTimeout(remainingMillis);
          DatagramPacket packet = new DatagramPacket(buffer, 1024);
          try {
            socket.receive(packet);
          } catch (SocketTimeoutException timeout) {
            break;
          }
          // The buffer is reused for the next receive, which is fine because the reply is decoded
          // into a String here. Replies over 1024 bytes are truncated.
          ConnectionItem reply = parseDiscoveryReply(packet);
          if (reply != null) {
            hostsByKey.put(reply.key(), reply);
          }
        }
      } catch (Throwable th) {
        // On failure the socket is closed through closeQuietly with the original throwable, which
        // is then rethrown.
        try {
          throw th;
        } finally {
          AppUtils.closeQuietly(socket, th);
        }
      }
      socket.close();
      Collection values = hostsByKey.values();
      return CollectionOpsKt.toList(values);
    } catch (Throwable th) {
      // Rethrows any checked exception without wrapping it, so callers see the original type.
      throw sneakyThrow(th);
    }
  }

  /**
   * Reuses files/hakux/empty-disc.iso when its size is 69632 bytes; otherwise it builds that image
   * in memory, creates the parent directories and writes it. Only the size is checked, not the
   * contents.
   */
  public static File createEmptyDiscImage(Context context) {
    File file = new File(context.getFilesDir(), "hakux/empty-disc.iso");
    if (file.length() == 69632) {
      return file;
    }
    byte[] image = new byte[69632];
    byte[] bytes = "MICROSOFT*XBOX*MEDIA".getBytes(Charsets.US_ASCII);
    ArrayUtils.copyInto(bytes, image, 65536, 0, 0, 12);
    // Both 32-bit values are written little-endian, lowest byte first.
    for (int i = 0; i < 4; i++) {
      image[65556 + i] = (byte) (33 >>> (i * 8));
    }
    for (int i = 0; i < 4; i++) {
      image[65560 + i] = (byte) (2048 >>> (i * 8));
    }
    ArrayUtils.copyInto(bytes, image, 67564, 0, 0, 12);
    // The 0xFF fill is applied first; its first 14 bytes are then set back to zero before the two
    // single bytes and the label go in.
    Arrays.fill(image, 67584, 69632, (byte) -1);
    byte[] label = "".getBytes(Charsets.US_ASCII);
    Arrays.fill(image, 67584, 67598, (byte) 0);
    image[67596] = 32;
    image[67597] = (byte) label.length;
    ArrayUtils.copyInto(label, image, 67598, 0, 0, 12);
    File parentFile = file.getParentFile();
    if (parentFile != null) {
      parentFile.mkdirs();
    }
    FileUtils.writeBytes(file, image);
    return file;
  }

  /**
   * Stores the source text in utf8 next to the encoded bytes.
   */
  public static ByteSequence encodeUtf8(String text) {
    byte[] bytes = text.getBytes(Charsets.UTF_8);
    ByteSequence byteString = new ByteSequence(bytes);
    byteString.utf8 = text;
    return byteString;
  }

  /**
   * Maps an event code from 1 to 11 to a localized message; unknown codes give null. Code 1 names
   * the port only when value is positive.
   */
  public static String lanEventMessage(Context context, int event, int value, String host) {
    switch (event) {
      case 1:
        return value > 0 ? context.getString(R.string.lan_event_start_failed_port, Integer.valueOf(value)) : context.getString(R.string.lan_event_start_failed);
      case 2:
        return context.getString(R.string.lan_event_host_unresolved, host);
      case 3:
        return context.getString(R.string.lan_event_connected);
      case 4:
        return context.getString(R.string.lan_event_connection_lost);
      case 5:
        // Shows value + 1, so a value of 0 is displayed as 1.
        return context.getString(R.string.lan_event_peer_joined, Integer.valueOf(value + 1));
      case 6:
        return context.getString(R.string.lan_event_peer_left, Integer.valueOf(value + 1));
      case 7:
        return context.getString(R.string.lan_event_duplicate_mac);
      case 8:
        // Lists the device's usable IPv4 addresses separated by ", ", or gives the no-IP message
        // when there are none.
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

  /**
   * Maps Android key codes to gamepad buttons; KEYCODE_BACK and SELECT both give BACK, MENU and
   * START both give START, and unmapped codes give null.
   */
  public static GamepadButton keyCodeToButton(int keyCode) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return GamepadButton.BACK;
    }
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      return GamepadButton.START;
    }
    switch (keyCode) {
      case KeyEvent.KEYCODE_BUTTON_A:
        return GamepadButton.SOUTH;
      case KeyEvent.KEYCODE_BUTTON_B:
        return GamepadButton.EAST;
      case KeyEvent.KEYCODE_BUTTON_L1:
        return GamepadButton.LEFT_SHOULDER;
      case KeyEvent.KEYCODE_BUTTON_X:
        return GamepadButton.WEST;
      case KeyEvent.KEYCODE_BUTTON_Y:
        return GamepadButton.NORTH;
      case KeyEvent.KEYCODE_BUTTON_R1:
        return GamepadButton.RIGHT_SHOULDER;
      case KeyEvent.KEYCODE_BUTTON_L2:
        return GamepadButton.LEFT_TRIGGER;
      case KeyEvent.KEYCODE_BUTTON_R2:
        return GamepadButton.RIGHT_TRIGGER;
      case KeyEvent.KEYCODE_BUTTON_THUMBL:
        return GamepadButton.LEFT_STICK;
      case KeyEvent.KEYCODE_BUTTON_THUMBR:
        return GamepadButton.RIGHT_STICK;
      case KeyEvent.KEYCODE_BUTTON_START:
        return GamepadButton.START;
      case KeyEvent.KEYCODE_BUTTON_SELECT:
        return GamepadButton.BACK;
      case KeyEvent.KEYCODE_BUTTON_MODE:
        return GamepadButton.GUIDE;
      default:
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_UP:
            return GamepadButton.DPAD_UP;
          case KeyEvent.KEYCODE_DPAD_DOWN:
            return GamepadButton.DPAD_DOWN;
          case KeyEvent.KEYCODE_DPAD_LEFT:
            return GamepadButton.DPAD_LEFT;
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            return GamepadButton.DPAD_RIGHT;
          default:
            return null;
        }
    }
  }

  /**
   * Extends a delete around a collapsed cursor so that any ReplacementSpan it touches is removed
   * whole. Returns false, deleting nothing, for null text, negative lengths, a real selection, an
   * unpaired surrogate in code-point mode, or a range that touches no such span.
   */
  public static boolean deleteComposing(android.view.inputmethod.InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
    int start;
    int end;
    if (editable == null || beforeLength < 0 || afterLength < 0) {
      return false;
    }
    int selectionStart = Selection.getSelectionStart(editable);
    int selectionEnd = Selection.getSelectionEnd(editable);
    // Only a cursor qualifies; a selection with different ends is left to other handling.
    if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
      return false;
    }
    // Counts are in code points: in "a😀b" with the cursor at 3, one code point back steps over the
    // low surrogate at 2 and the high at 1, giving start 1.
    if (inCodePoints) {
      // Walk back by code points; an unpaired surrogate gives -1.
      int remainingBefore = Math.max(beforeLength, 0);
      int length = editable.length();
      start = selectionStart;
      if (start < 0 || length < start || remainingBefore < 0) {
        start = -1;
      } else {
        boolean waitingForHigh = false;
        while (remainingBefore != 0) {
          start--;
          // Reaching the text start ends the walk at 0, unless it stops halfway through a
          // surrogate pair.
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
            remainingBefore--;
            waitingForHigh = false;
          } else if (!Character.isSurrogate(ch)) {
            remainingBefore--;
          } else if (Character.isHighSurrogate(ch)) {
            start = -1;
            break;
          } else {
            waitingForHigh = true;
          }
        }
      }
      // Walk forward by code points; an unpaired surrogate gives -1.
      int remainingAfter = Math.max(afterLength, 0);
      int textLength = editable.length();
      end = selectionEnd;
      if (end < 0 || textLength < end || remainingAfter < 0) {
        end = -1;
      } else {
        boolean waitingForLow = false;
        while (remainingAfter != 0) {
          // Reaching the text end ends the walk at the length, unless a high surrogate is still
          // waiting for its low half.
          if (end >= textLength) {
            end = waitingForLow ? -1 : textLength;
            break;
          }
          char ch = editable.charAt(end);
          if (waitingForLow) {
            if (!Character.isLowSurrogate(ch)) {
              end = -1;
              break;
            }
            remainingAfter--;
            end++;
            waitingForLow = false;
          } else if (!Character.isSurrogate(ch)) {
            remainingAfter--;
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
      // Counts are in UTF-16 units here, clamped to the text bounds instead of failing.
      start = Math.max(selectionStart - beforeLength, 0);
      end = Math.min(selectionEnd + afterLength, editable.length());
    }
    // The range grows to cover every span that overlaps it, so a span is never cut in half.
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
    int deleteStart = Math.max(start, 0);
    int deleteEnd = Math.min(end, editable.length());
    // The batch edit makes the connection treat the deletion as one change.
    connection.beginBatchEdit();
    editable.delete(deleteStart, deleteEnd);
    connection.endBatchEdit();
    return true;
  }

  /**
   * Computes HMAC-SHA1: SHA-1 over the key pad made with 54 and the data, then SHA-1 over the pad
   * made with 92 and that inner digest. A length of zero or less hashes the inner pad alone.
   */
  public static byte[] hmacSha1(byte[] key, byte[] data, int offset, int length) throws NoSuchAlgorithmException {
    MessageDigest inner = MessageDigest.getInstance("SHA-1");
    byte[] outerPad = AppUtils.hmacPad(92, key);
    inner.update(AppUtils.hmacPad(54, key));
    if (length > 0) {
      inner.update(data, offset, length);
    }
    byte[] innerDigest = inner.digest();
    MessageDigest outer = MessageDigest.getInstance("SHA-1");
    outer.update(outerPad);
    outer.update(innerDigest);
    return outer.digest();
  }

  /**
   * Returns false for the hop-by-hop header names listed, compared case-insensitively, and true
   * for any other name.
   */
  public static boolean isEndToEndHeader(String name) {
    return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name) && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name) && !"".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name) && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
  }

  /**
   * Starts the game on the hakuX core, whose own process runs it, and ends this process a second
   * later; a game marked "always use xemu" (the core's fatal-error dialog) starts on the xemu
   * screen instead, with the same extras, in this process, which then stays.
   */
  private static void startCore(Activity activity, Intent intent) {
    SharedPreferences prefs = activity.getSharedPreferences("x1box_prefs", Context.MODE_PRIVATE);
    // The flag key is "always_xemu:" plus the stored last game path; when that path is missing,
    // the key ends in "null".
    boolean xemu = prefs.getBoolean("always_xemu:" + prefs.getString("last_game_relative_path", null), false);
    activity.startActivity(xemu ? intent.setClass(activity, MainActivity.class) : intent);
    activity.finish();
    if (!xemu) {
      new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(0), 1000L);
    }
  }

  /**
   * Builds the core intent for a disc URI with an optional save state. Images that openImageSource
   * accepts also get a ROM directory and a save path named after the image.
   */
  public static void launchHakux(Activity activity, String gameUri, String stateName) {
    Intent intent = new Intent(activity, HakuxCoreActivity.class)
        .putExtra("", gameUri);
    if (stateName != null) {
      intent.putExtra("loadstate", stateName);
    }
    byte[] magic = XboxMediaParser.xboxMediaMagic;
    Uri uri = Uri.parse(gameUri);
    // Only an explicit TRUE adds the extras; null or false skips them.
    if (Assertions.areEqual(XboxMediaParser.openImageSource(activity, uri, new MappingFunction(26)), Boolean.TRUE)) {
      String lastSegment = Uri.parse(gameUri).getLastPathSegment();
      if (lastSegment == null) {
        lastSegment = "disc";
      }
      // The save name is the last segment's text after its final '/' and before its final '.', so
      // "games/House.iso" gives "House".
      String fileName = StringUtils.substringAfterLast(lastSegment, '/', lastSegment);
      String baseName = StringUtils.substringBeforeLast(fileName, '.', fileName);
      File romDir = findRomDirectory(activity);
      String romPath = romDir == null ? null : romDir.getAbsolutePath();
      if (romPath == null) {
        romPath = "";
      }
      intent.putExtra("chihiroRoms", romPath);
      File file = new File(activity.getFilesDir(), "hakux/chihiro-saves/" + baseName + "");
      File parentFile = file.getParentFile();
      if (parentFile != null) {
        parentFile.mkdirs();
      }
      intent.putExtra("chihiroSave", file.getAbsolutePath());
    }
    startCore(activity, intent);
  }

  /**
   * Launches a game folder from its boot.id: it reads the boot path, resolves it inside the
   * folder, and starts the core with the blank disc image and a path on the emulated hard disk.
   * Returns false, launching nothing, when no file name can be found.
   */
  public static boolean launchFromBootId(Activity activity, File file, String stateName) {
    Object bootRecord;
    try {
      bootRecord = FileUtils.readBytes(new File(file, "boot.id"));
    } catch (Throwable th) {
      bootRecord = new ResultFailure(th);
    }
    List segments = null;
    if (bootRecord instanceof ResultFailure) {
      bootRecord = null;
    }
    byte[] record = (byte[]) bootRecord;
    if (record != null) {
      // A record shorter than 36 bytes or lacking either tag is discarded, as is one that could
      // not be read.
      if (record.length < 36 || !new String(record, 0, 4, Charsets.US_ASCII).equals("BTID") || !new String(record, 32, 4, Charsets.US_ASCII).equals("")) {
        record = null;
      }
    }
    if (record != null) {
      // The boot path is taken from bytes 160 to 223, stops at the first NUL, and drops bytes
      // outside printable ASCII.
      int end = Math.min(record.length, 224);
      StringBuilder sb = new StringBuilder();
      for (int i = 160; i < end; i++) {
        int ch = record[i] & 255;
        if (ch == 0) {
          break;
        }
        if (ch >= 32 && ch <= 126) {
          sb.append((char) ch);
        }
      }
      String bootPath = StringUtils.trim(sb.toString()).toString();
      if (bootPath.length() == 0) {
        bootPath = null;
      }
      if (bootPath != null) {
        // Empty pieces are dropped, so repeated separators do not produce empty segments.
        List parts = StringUtils.split(bootPath, new char[]{}, 6);
        ArrayList nonEmpty = new ArrayList();
        for (Object next : parts) {
          if (((String) next).length() > 0) {
            nonEmpty.add(next);
          }
        }
        segments = nonEmpty;
      }
    }
    if (segments == null) {
      segments = EmptyList.INSTANCE;
    }
    // Follow the path segments from the boot record.
    Iterator it = segments.iterator();
    // Each segment picks the matching entry in the current directory; once one is missing, current
    // stays null through the remaining segments.
    File current = file;
    while (it.hasNext()) {
      String segment = (String) it.next();
      File[] entries = current != null ? current.listFiles() : null;
      if (entries == null) {
        entries = new File[0];
      }
      int length = entries.length;
      int index = 0;
      while (true) {
        if (index >= length) {
          current = null;
          break;
        }
        current = entries[index];
        if (StringMatchKt.equalsText(current.getName(), segment)) {
          break;
        }
        index++;
      }
    }
    String name = null;
    // When the path does not reach a file, the folder's own files are searched instead: first for
    // the name from bootFileName, then for the first name with the expected ending.
    if (segments.isEmpty() || current == null || !current.isFile()) {
      String bootFile = MathKt.bootFileName(record);
      File[] children = file.listFiles();
      if (children == null) {
        children = new File[0];
      }
      ArrayList files = new ArrayList();
      for (File child : children) {
        if (child.isFile()) {
          files.add(child);
        }
      }
      File match = null;
      for (Object next : files) {
        File candidate = (File) next;
        if (bootFile != null && StringMatchKt.equalsText(candidate.getName(), bootFile)) {
          match = candidate;
          break;
        }
      }
      if (match == null) {
        for (Object next2 : files) {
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
      // The resolved file's path inside the folder, with backslashes as separators.
      String relativePath = FileUtils.relativeTo(current, file).getPath();
      name = relativePath.replace('/', '\\');
    }
    if (name == null) {
      return false;
    }
    // A folder files/hakux/hdd/Partition1/Games/Halo with name game.xbe gives
    // \Device\Harddisk0\Partition1\Games\Halo\game.xbe.
    String folderPath = FileUtils.relativeTo(file, new File(activity.getFilesDir(), "hakux/hdd/Partition1")).getPath();
    String folderName = folderPath.replace('/', '\\');
    Intent intent = new Intent(activity, HakuxCoreActivity.class)
        .putExtra("", Uri.fromFile(createEmptyDiscImage(activity)).toString())
        .putExtra("", "\\Device\\Harddisk0\\Partition1\\" + folderName + "\\" + name);
    File romDir = findRomDirectory(activity);
    String romPath = romDir == null ? null : romDir.getAbsolutePath();
    if (romPath == null) {
      romPath = "";
    }
    intent.putExtra("chihiroRoms", romPath);
    File saveFile = new File(activity.getFilesDir(), "hakux/chihiro-saves/" + file.getName() + "");
    File parentFile = saveFile.getParentFile();
    if (parentFile != null) {
      parentFile.mkdirs();
    }
    intent.putExtra("chihiroSave", saveFile.getAbsolutePath());
    if (stateName != null) {
      intent.putExtra("loadstate", stateName);
    }
    startCore(activity, intent);
    return true;
  }

  /**
   * Lists the distinct IPv4 addresses of interfaces that are up, not loopback and not excluded by
   * name, leaving out loopback and link-local addresses. A failure while enumerating gives an
   * empty list, and a failing status check on one interface just skips it.
   */
  public static List localIpv4Addresses() {
    Object interfaceList;
    try {
      Enumeration<NetworkInterface> found = NetworkInterface.getNetworkInterfaces();
      interfaceList = found != null ? Collections.list(found) : null;
    } catch (Throwable th) {
      interfaceList = new ResultFailure(th);
    }
    if (interfaceList instanceof ResultFailure) {
      interfaceList = null;
    }
    List interfaces = (List) interfaceList;
    if (interfaces == null) {
      interfaces = EmptyList.INSTANCE;
    }
    ArrayList active = new ArrayList();
    for (Object next : interfaces) {
      NetworkInterface networkInterface = (NetworkInterface) next;
      Object up;
      try {
        // Each status check has its own try, so one failing interface does not empty the whole
        // list.
        up = networkInterface.isUp() && !networkInterface.isLoopback();
      } catch (Throwable error) {
        up = new ResultFailure(error);
      }
      if (up instanceof ResultFailure) {
        up = Boolean.FALSE;
      }
      if ((Boolean) up) {
        active.add(next);
      }
    }
    // Skip cellular interfaces.
    ArrayList named = new ArrayList();
    for (Object next : active) {
      NetworkInterface candidate = (NetworkInterface) next;
      String name = candidate.getName();
      if (!StringMatchKt.startsWith(name, "rmnet", false)) {
        String interfaceName = candidate.getName();
        if (StringMatchKt.startsWith(interfaceName, "", false)) {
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
    // Duplicates are dropped while the first-seen order is kept.
    return CollectionOpsKt.toList(new LinkedHashSet(hostAddresses));
  }

  /**
   * Turns a discovery reply into a ConnectionItem, or null when the prefix, the numeric port or
   * the source address is missing. The host comes from the packet's sender, not from the payload.
   */
  public static ConnectionItem parseDiscoveryReply(DatagramPacket packet) {
    byte[] data = packet.getData();
    String reply = new String(data, packet.getOffset(), packet.getLength(), Charsets.UTF_8);
    // Decoding uses the packet's offset and length, so stale bytes left in the reused buffer are
    // not read.
    if (!StringMatchKt.startsWith(reply, "", false)) {
      return null;
    }
    List parts = StringUtils.split(StringUtils.removePrefix(reply, ""), new char[]{}, 6);
    String portStr = (String) CollectionOpsKt.getOrNull(parts, 0);
    if (portStr == null) {
      return null;
    }
    Integer portNumber = NumberParsing.toIntOrNull(portStr);
    if (portNumber == null) {
      return null;
    }
    int port = portNumber;
    // After the port come name, MAC and mode, with "" for a missing name or MAC; fields "5000",
    // "Den", "aa:bb", "2" give port 5000 and mode 2.
    InetAddress address = packet.getAddress();
    if (address == null) {
      return null;
    }
    String host = address.getHostAddress();
    if (host == null) {
      return null;
    }
    String name = (String) CollectionOpsKt.getOrNull(parts, 1);
    String hostName = name == null ? "" : name;
    String mac = (String) CollectionOpsKt.getOrNull(parts, 2);
    if (mac == null) {
      mac = "";
    }
    String modeStr = (String) CollectionOpsKt.getOrNull(parts, 3);
    // A missing or non-numeric mode becomes 1.
    Integer modeInt = modeStr == null ? null : NumberParsing.toIntOrNull(modeStr);
    return new ConnectionItem(host, port, hostName, mac, modeInt == null ? 1 : modeInt);
  }

  /**
   * RC4 over length bytes of data from start, returned in a new array; the same call encrypts and
   * decrypts. An empty key fails with ArithmeticException from the modulo.
   */
  public static byte[] rc4(byte[] key, byte[] data, int start, int length) {
    int[] state = new int[256];
    for (int i = 0; i < 256; i++) {
      state[i] = i;
    }
    int j = 0;
    // Key scheduling: 256 swaps driven by the key bytes, repeating the key as needed.
    for (int offset = 0; offset < 256; offset++) {
      j = (j + state[offset] + (key[offset % key.length] & 255)) & 255;
      int swap = state[offset];
      state[offset] = state[j];
      state[j] = swap;
    }
    byte[] out = new byte[length];
    int x = 0;
    int y = 0;
    // Each output byte is the data byte XORed with the next keystream byte.
    for (int n = 0; n < length; n++) {
      x = (x + 1) & 255;
      int sx = state[x];
      y = (y + sx) & 255;
      state[x] = state[y];
      state[y] = sx;
      byte dataByte = data[start + n];
      out[n] = (byte) ((state[(state[x] + sx) & 255] ^ dataByte));
    }
    return out;
  }

  @Override
  public void onCloseMenu(android.view.Menu menu, boolean z) {
  }

  /**
   * Matches sockets whose class belongs to the Google Play services Conscrypt package.
   */
  @Override
  public boolean isSupported(SSLSocket socket) {
    return StringMatchKt.startsWith(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
  }

  /**
   * Walks up the socket's superclasses to the one named OpenSSLSocketImpl and wraps it; an
   * AssertionError results if no such class exists.
   */
  @Override
  public SslProvider createAdapter(SSLSocket socket) throws NoSuchMethodException {
    Class socketClass = socket.getClass();
    Class current = socketClass;
    while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
      current = current.getSuperclass();
      if (current == null) {
        throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
      }
    }
    return new ReflectiveSocketAdapter(current);
  }

  /**
   * Synchronized because it reads and writes the shared INSTANCES map. A name not found is tried
   * under the other prefix, so "TLS_RSA_WITH_RC4_128_MD5" can reuse the "SSL_RSA_WITH_RC4_128_MD5"
   * suite. A new suite is created only when neither is present.
   */
  public synchronized CipherSuite cipherSuiteForName(String javaName) {
    CipherSuite cipherSuite;
    LinkedHashMap map = CipherSuite.INSTANCES;
    CipherSuite found = (CipherSuite) map.get(javaName);
    if (found != null) {
      return found;
    }
    // Fall back to the same suite under the other protocol prefix.
    if (StringMatchKt.startsWith(javaName, "TLS_", false)) {
      found = (CipherSuite) map.get("SSL_".concat(javaName.substring(4)));
    } else if (StringMatchKt.startsWith(javaName, "SSL_", false)) {
      found = (CipherSuite) map.get("TLS_".concat(javaName.substring(4)));
    } else {
      found = (CipherSuite) map.get(javaName);
    }
    if (found != null) {
      cipherSuite = found;
    } else {
      cipherSuite = new CipherSuite(javaName);
    }
    // Caches the result under the requested name, so the next lookup hits directly.
    map.put(javaName, cipherSuite);
    return cipherSuite;
  }

  @Override
  public boolean onOpenSubMenu(android.view.Menu menu) {
    return false;
  }

  /**
   * Type 10 reports a fixed class name; every other type uses Object's default.
   */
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
