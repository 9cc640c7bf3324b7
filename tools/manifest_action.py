"""Puts back the '/' of the chat row's action name (com.android.law.lawyer/myaction.leo) in the compiled manifest of
the resource apk: aapt refuses that character, so the build packages the name with a '.' of the same length."""
import sys
import zipfile

apk = sys.argv[1]
with zipfile.ZipFile(apk) as z:
    entries = [(info, z.read(info.filename)) for info in z.infolist()]
with zipfile.ZipFile(apk, 'w') as z:
    for info, data in entries:
        if info.filename == 'AndroidManifest.xml':
            for enc in ('utf-16-le', 'utf-8'):
                data = data.replace('lawyer.myaction'.encode(enc), 'lawyer/myaction'.encode(enc))
        z.writestr(info, data)
