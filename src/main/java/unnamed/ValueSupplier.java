/*
 * Computes a value on demand according to kind, rethrowing any checked exception unchecked. Kind 0
 * returns the argument as a list. Kind 1 runs the argument task and answers an empty list on
 * SSLPeerUnverifiedException. Kind 2 lists the file-system roots a class loader can see: each
 * plain directory on the system file system, then each jar opened as a zip file system parsed from
 * its central directory. Any other kind finds or creates the saved-state view model in the host's
 * registry.
 */
package unnamed;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ValueSupplier extends FunctionBase implements Task {
   /**
    * 0 passes a list through, 1 guards a task, 2 scans class loader roots, and any other value
    * fetches the view model.
    */
   public final int kind;
   public final Object arg;

   public ValueSupplier(int kind, Object arg) {
      super(0);
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      try {
         int kind = this.kind;
         Object arg = this.arg;
         switch(kind) {
         case 0:
            return (List)arg;
         case 1: {
            List list;
            try {
               // the call may throw this checked exception without declaring it
               if (false) {
                  throw (SSLPeerUnverifiedException)null;
               }

               list = (List)((Task)arg).invoke();
            } catch (SSLPeerUnverifiedException e) {
               list = EmptyList.INSTANCE;
            }

            return list;
         }
         case 2: {
            ClassLoaderFileSystem resources = (ClassLoaderFileSystem)arg;
            ClassLoader classLoader = resources.classLoader;
            BaseFileSystem system = resources.systemFileSystem;
            // Resources for the empty name are the class path roots. Only file URLs become roots,
            // and the others are dropped.
            Enumeration<URL> rootUrls = classLoader.getResources("");
            ArrayList<URL> rootList = Collections.list(rootUrls);
            ArrayList roots = new ArrayList<>();
            int rootCount = rootList.size();
            int rootIndex = 0;
            while (rootIndex < rootCount) {
               URL url = rootList.get(rootIndex);
               rootIndex++;
               Pair pair;
               if (!Assertions.areEqual(url.getProtocol(), "file")) {
                  pair = null;
               } else {
                  OkioPath path = PathFactory.toPath(new File(url.toURI()));
                  pair = new Pair(system, path);
               }

               if (pair != null) {
                  roots.add(pair);
               }
            }

            // Each jar on the class path yields one manifest URL, which is how its jar file is
            // located.
            Enumeration<URL> manifestUrls = classLoader.getResources("META-INF/MANIFEST.MF");
            ArrayList<URL> manifestList = Collections.list(manifestUrls);
            ArrayList jarRoots = new ArrayList<>();
            int manifestCount = manifestList.size();
            int manifestIndex = 0;
            while (manifestIndex < manifestCount) {
               URL url = manifestList.get(manifestIndex);
               manifestIndex++;
               String text = url.toString();
               Pair pair = null;
               if (StringMatchKt.startsWith(text, "jar:file:", false)) {
                  int separator = StringUtils.lastIndexOf(text, "!");
                  if (separator != -1) {
                     // Dropping the leading "jar:" and everything from the last "!" leaves the
                     // jar's file URI.
                     OkioPath jarPath = PathFactory.toPath(new File(URI.create(text.substring(4, separator))));
                     RandomAccessHandle handle = system.openHandle(jarPath);
                     ZipArchiveFileSystem zipSystem;
                     try {
                        long fileSize = handle.size();
                        // The end-of-central-directory record is at least 22 bytes, so the scan
                        // starts at the last offset where it could begin and walks backward.
                        long scanOffset = fileSize - 22L;
                        if (scanOffset < 0L) {
                           throw new IOException("not a zip: size=" + handle.size());
                        }

                        // the end record may be followed by a comment of up to 65535 bytes
                        long scanStop = Math.max(fileSize - 65558L, 0L);
                        LittleEndianReader reader;
                        int diskNumber;
                        int directoryDisk;
                        long entryCount;
                        long totalEntryCount;
                        while (true) {
                           reader = new LittleEndianReader(handle.sourceAt(scanOffset));
                           try {
                              // This is the end-of-central-directory signature named in the error
                              // below.
                              if (reader.readIntLe() == 101010256) {
                                 diskNumber = reader.readShortLe() & 0xffff;
                                 directoryDisk = reader.readShortLe() & 0xffff;
                                 entryCount = reader.readShortLe() & 0xffff;
                                 totalEntryCount = reader.readShortLe() & 0xffff;
                                 break;
                              }
                           } catch (Throwable e) {
                              reader.close();
                              throw e;
                           }

                           reader.close();
                           scanOffset--;
                           if (scanOffset < scanStop) {
                              throw new IOException("not a zip: end of central directory signature not found");
                           }
                        }

                        CentralDirectoryInfo directory;
                        int commentLength;
                        try {
                           // Archives spread over several disks are rejected: differing entry
                           // counts or non-zero disk numbers mean spanning.
                           if (entryCount != totalEntryCount || diskNumber != 0 || directoryDisk != 0) {
                              throw new IOException("unsupported zip: spanned");
                           }

                           // Skips the central directory size, which is not needed, before the
                           // 32-bit directory offset.
                           reader.skip(4L);
                           long directoryOffset = reader.readIntLe() & 0xffffffffL;
                           commentLength = reader.readShortLe() & 0xffff;
                           directory = new CentralDirectoryInfo(entryCount, directoryOffset, commentLength);
                           reader.consume(commentLength);
                        } catch (Throwable e) {
                           reader.close();
                           throw e;
                        }

                        reader.close();
                        // A zip64 locator, if present, occupies the 20 bytes just before the end
                        // record. The 64-bit values it points to replace the 32-bit ones read
                        // above.
                        long locatorOffset = scanOffset - 20L;
                        if (locatorOffset > 0L) {
                           LittleEndianReader locator = new LittleEndianReader(handle.sourceAt(locatorOffset));
                           try {
                              if (locator.readIntLe() == 117853008) {
                                 int locatorDisk = locator.readIntLe();
                                 long zip64Offset = locator.readLongLe();
                                 // The locator's total disk count must be 1 and its record disk 0,
                                 // otherwise the archive is spanned.
                                 if (locator.readIntLe() != 1 || locatorDisk != 0) {
                                    throw new IOException("unsupported zip: spanned");
                                 }

                                 LittleEndianReader zip64Reader = new LittleEndianReader(handle.sourceAt(zip64Offset));
                                 try {
                                    int signature = zip64Reader.readIntLe();
                                    if (signature != 101075792) {
                                       throw new IOException("bad zip: expected " + CommonUtils.toHexString(101075792) + " but was " + CommonUtils.toHexString(signature));
                                    }

                                    // Skips the record size and the two version fields to reach
                                    // the disk numbers.
                                    zip64Reader.skip(12L);
                                    int zip64Disk = zip64Reader.readIntLe();
                                    int zip64DirectoryDisk = zip64Reader.readIntLe();
                                    long zip64EntryCount = zip64Reader.readLongLe();
                                    if (zip64EntryCount != zip64Reader.readLongLe() || zip64Disk != 0 || zip64DirectoryDisk != 0) {
                                       throw new IOException("unsupported zip: spanned");
                                    }

                                    // Skips the central directory size to reach its 64-bit offset.
                                    // The comment length from the end record is kept.
                                    zip64Reader.skip(8L);
                                    long zip64DirectoryOffset = zip64Reader.readLongLe();
                                    directory = new CentralDirectoryInfo(zip64EntryCount, zip64DirectoryOffset, commentLength);
                                 } catch (Throwable e) {
                                    try {
                                       zip64Reader.close();
                                    } catch (Throwable closeError) {
                                       ExceptionUtils.addSuppressed(e, closeError);
                                    }

                                    throw e;
                                 }

                                 zip64Reader.close();
                              }
                           } catch (Throwable e) {
                              try {
                                 locator.close();
                              } catch (Throwable closeError) {
                                 ExceptionUtils.addSuppressed(e, closeError);
                              }

                              throw e;
                           }

                           locator.close();
                        }

                        ArrayList entries = new ArrayList<>();
                        LittleEndianReader directoryReader = new LittleEndianReader(handle.sourceAt(directory.offset));
                        try {
                           long count = directory.entryCount;
                           for (long index = 0L; index < count; index += 1L) {
                              ZipEntryInfo entry = CommonUtils.readEntry(directoryReader);
                              // Every entry's local header must lie before the central directory.
                              if (entry.localHeaderOffset >= directory.offset) {
                                 throw new IOException("bad zip: local file header offset >= central directory offset");
                              }

                              if (PathFactory.keepEntry(entry.path)) {
                                 entries.add(entry);
                              }
                           }
                        } catch (Throwable e) {
                           try {
                              directoryReader.close();
                           } catch (Throwable closeError) {
                              ExceptionUtils.addSuppressed(e, closeError);
                           }

                           throw e;
                        }

                        directoryReader.close();
                        LinkedHashMap entryMap = CommonUtils.buildEntryMap(entries);
                        zipSystem = new ZipArchiveFileSystem(jarPath, system, entryMap);
                     } catch (Throwable e) {
                        // A close failure during an error is attached as suppressed so the
                        // original error surfaces.
                        try {
                           handle.close();
                        } catch (Throwable closeError) {
                           ExceptionUtils.addSuppressed(e, closeError);
                        }

                        throw e;
                     }

                     // On success, a close failure is ignored because the entry map is already
                     // built.
                     try {
                        handle.close();
                     } catch (Throwable ignored) {
                     }

                     // The jar's entries are exposed from the zip file system's root path.
                     pair = new Pair(zipSystem, ClassLoaderFileSystem.root);
                  }
               }

               if (pair != null) {
                  jarRoots.add(pair);
               }
            }

            // Directory roots come first, followed by jar roots, each as a pair of file system and
            // root path.
            return CollectionOpsKt.plus(roots, jarRoots);
         }
         default: {
            ActivityHost host = (ActivityHost)arg;
            ModelRegistry registry = host.getModelRegistry();
            // Builds creation extras: the application if there is one, the host as both owner and
            // store owner, and the intent extras as arguments when present.
            Extras extras = new MutableExtras(DefaultExtras.instance);
            Application application = host.getApplication();
            Map map = extras.map;
            if (application != null) {
               map.put(HakuxUtils.applicationKey, host.getApplication());
            }

            map.put(BaseObject.ownerKey, host);
            map.put(BaseObject.storeOwnerKey, host);
            if (host.getIntent() != null && host.getIntent().getExtras() != null) {
               map.put(BaseObject.argsKey, host.getIntent().getExtras());
            }

            Class<OrderedEntryMap> modelClass = OrderedEntryMap.class;
            LinkedHashMap models = registry.entries;
            ModelBase model = (ModelBase)models.get("androidx.lifecycle.internal.SavedStateHandlesVM");
            // An existing model is reused only if it is an OrderedEntryMap. Otherwise a new one is
            // created and stored under the same key.
            if (!modelClass.isInstance(model)) {
               Extras keyedExtras = new MutableExtras(extras);
               keyedExtras.map.put(HakuxUtils.viewModelKey, "androidx.lifecycle.internal.SavedStateHandlesVM");

               try {
                  model = new OrderedEntryMap();
               } catch (AbstractMethodError e) {
                  throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
               }

               ModelBase previous = (ModelBase)models.put("androidx.lifecycle.internal.SavedStateHandlesVM", model);
               // clear() is called on the model that the new one replaced.
               if (previous != null) {
                  previous.clear();
               }
            }

            return model;
         }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // throws a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
